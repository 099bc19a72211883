/*
 * Binds WikiHotEntity entries to wiki_item_entry rows: logo, title, a line with follower and data
 * counts, and a follow button that hideFocus, fixed at construction, either hides or sets from
 * isYouFollow.
 */
package com.selronex.man.wiki.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EntryAdapter extends BaseEmdQuickAdapter<WikiHotEntity, BaseViewHolder> {
    private boolean hideFocus;

    public EntryAdapter(@Nullable List<WikiHotEntity> data, boolean hideFocus) {
        this(data);
        this.hideFocus = hideFocus;
    }

    public EntryAdapter(@Nullable List<WikiHotEntity> data) {
        super(R.layout.wiki_item_entry, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WikiHotEntity item) {
        ImageLoaderUtils.loadImage(item.getWordLogo(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getWordTitle());
        String format = helper.itemView.getContext().getResources().getString(R.string.entry_info_text);
        // The arguments fill the entry_info_text pattern in order: follower count first, then data
        // count.
        helper.setText(R.id.tv_info, String.format(format, item.getFollowNum(), item.getDataNum()));
        if (this.hideFocus) {
            helper.setGone(R.id.tv_focus, false);
        } else {
            CommonUtils.setFocusState(helper.itemView.getContext(), helper.getView(R.id.tv_focus), item.isYouFollow());
        }
        // Registering these ids sends taps on the follow button and on iv_chain to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.tv_focus, R.id.iv_chain);
    }
}
