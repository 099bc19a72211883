/*
 * Fills each row of the job list with the job's name in tv_position and its salary in tv_number,
 * using the wiki_company_bottom_item layout; the list given to the constructor is the data shown.
 */
package com.selronex.man.wiki.company.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.wiki.company.bean.CompanyJobEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 底部dialog适配器
 */
public class CompanyBottomAdapter extends BaseEmdQuickAdapter<CompanyJobEntity, BaseViewHolder> {
    public CompanyBottomAdapter( @Nullable List<CompanyJobEntity> data) {
        super(R.layout.wiki_company_bottom_item, data);
    }

    @Override
    protected void convert( @NonNull BaseViewHolder helper, CompanyJobEntity item) {
        helper.setText(R.id.tv_position, item.getJobName())
                .setText( R.id.tv_number,item.getJobSalary());

    }
}
