/*
 * Shows each welfare string as it is in tv_content of a wiki_company_welfare_item row; unlike the
 * other adapters it extends BaseQuickAdapter directly.
 */
package com.selronex.man.wiki.company.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 员工福利列表
 */
public class WelfareAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public WelfareAdapter(@Nullable List<String> data) {
        super(R.layout.wiki_company_welfare_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content,item);
    }
}
