/*
 * Binds WikiItem entries into a single card layout, wiki_hot_item. convert takes the first
 * non-null of hot entry, brand and master entity and fills the image, title, description and focus
 * button from it. The focus button's click is registered for all three kinds, but the chain icon
 * only for hot entries. The item's type is never consulted.
 */
package com.selronex.man.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Desc 热门百科adapter
 */

public class WikiHotAdapter extends BaseEmdQuickAdapter<WikiItem, BaseViewHolder> {

    public WikiHotAdapter(@Nullable List<WikiItem> data) {
        super(R.layout.wiki_hot_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WikiItem item) {
        // Unlike WikiAdapter, every row here shares one layout. An item carrying none of the three
        // payloads binds nothing.
        WikiHotEntity entity = item.getHotEntity();
        CompanyEntity companyEntity = item.getCompanyEntity();
        MasterEntity masterEntity = item.getMasterEntity();
        if (entity != null) {
            //热门词条条目
            ImageLoaderUtils.loadImage(entity.getWordLogo(), (ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, entity.getWordTitle())
                    .setText(R.id.tv_des, String.format(helper.itemView.getContext().getResources().getString(R.string.entry_info_text),
                            entity.getFollowNum(), entity.getDataNum()));
            CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.bt_focus), entity.isYouFollow());
            helper.addOnClickListener(R.id.bt_focus, R.id.iv_chain);

        } else if (companyEntity != null) {
            //品牌条目
            helper.setText(R.id.tv_title, companyEntity.getCompanyName())
                    .setText(R.id.tv_des, CommonUtils.buildCompanyInfo(companyEntity));
            CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.bt_focus), companyEntity.isYouFollow());
            // Brand and master rows register only the focus button, so their chain icon taps are
            // not delivered as child clicks.
            helper.addOnClickListener(R.id.bt_focus);

            ImageLoaderUtils.loadImage(companyEntity.getCompanyLogo(), (ImageView) helper.getView(R.id.iv_img));

        } else if (masterEntity != null) {
            //大咖条目
            ImageLoaderUtils.loadImage(masterEntity.getBossAvatar(), (ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, masterEntity.getBossName())
                    .setText(R.id.tv_des,masterEntity.getBossIntroShort());

            CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.bt_focus), masterEntity.isYouFollow());
            helper.addOnClickListener(R.id.bt_focus);
        }
    }
}
