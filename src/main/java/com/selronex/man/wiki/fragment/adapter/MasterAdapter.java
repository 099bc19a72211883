/*
 * Binds MasterEntity people to wiki_master_item rows with avatar, name, short intro and a follow
 * button. As in the other wiki adapters, hideFocus is chosen at construction and decides between
 * hiding the follow button and showing the item's follow state.
 */
package com.selronex.man.wiki.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MasterAdapter extends BaseEmdQuickAdapter<MasterEntity, BaseViewHolder> {
    private boolean hideFocus;

    public MasterAdapter(@Nullable List<MasterEntity> data, boolean hideFocus) {
        this(data);
        this.hideFocus = hideFocus;
    }

    public MasterAdapter(@Nullable List<MasterEntity> data) {
        super(R.layout.wiki_master_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MasterEntity item) {
        ImageLoaderUtils.loadImage(item.getBossAvatar(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getBossName());
        helper.setText(R.id.tv_describe, item.getBossIntroShort());
        // Because hideFocus is fixed per adapter, a recycled row never switches between the hidden
        // and the shown branch.
        if (this.hideFocus) {
            helper.setGone(R.id.tv_focus, false);
        } else {
            CommonUtils.setFocusState(helper.itemView.getContext(), helper.getView(R.id.tv_focus), item.isYouFollow());
        }
        // These are the same child click ids as the other wiki adapters use: tv_focus and
        // iv_chain.
        helper.addOnClickListener(R.id.tv_focus, R.id.iv_chain);
    }
}
