/*
 * Shows one executive per row: the avatar is loaded into iv_img through ImageLoaderUtils, and the
 * name and introduction fill tv_name and tv_content of the wiki_company_executives_item layout. No
 * child views are registered for clicks here.
 */
package com.selronex.man.wiki.company.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.company.bean.CompanyManagerEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 高管列表适配器
 */
public class ManagerAdapter extends BaseEmdQuickAdapter<CompanyManagerEntity, BaseViewHolder> {
    public ManagerAdapter( @Nullable List<CompanyManagerEntity> data) {
        super(R.layout.wiki_company_executives_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyManagerEntity item) {
        ImageLoaderUtils.loadImage(item.getManagerAvatar(),helper.getView(R.id.iv_img));
        helper.setText( R.id.tv_name,item.getManagerName())
                .setText( R.id.tv_content,item.getManagerIntro());
    }
}
