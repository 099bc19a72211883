/*
 * Binds each product to a wiki_company_products_item row, loading its logo into iv_img through
 * ImageLoaderUtils and putting its name in tv_name. The rows register no child clicks, so only
 * whole-row clicks can reach a listener.
 */
package com.selronex.man.wiki.company.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.company.bean.CompanyProductEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 明星产品
 */
public class ProductsAdapter extends BaseEmdQuickAdapter<CompanyProductEntity,BaseViewHolder> {
    public ProductsAdapter(@Nullable List<CompanyProductEntity> data) {
        super(R.layout.wiki_company_products_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyProductEntity item) {
        ImageLoaderUtils.loadImage(item.getProductLogo(),helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name,item.getProductName());
    }
}
