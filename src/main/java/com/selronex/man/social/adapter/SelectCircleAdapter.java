/*
 * Lists circles by group name only, one row each, in the bottom dialog item layout. Its convert
 * registers no child click listeners.
 */
package com.selronex.man.social.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectCircleAdapter extends BaseEmdQuickAdapter<SocialCircleEntry, BaseViewHolder> {

    public SelectCircleAdapter(@Nullable List<SocialCircleEntry> data) {
        super(R.layout.dialog_item_bottom_cricle, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SocialCircleEntry item) {
        helper.setText(R.id.tv_title, item.getGroupName());
    }
}
