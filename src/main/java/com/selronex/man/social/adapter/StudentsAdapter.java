/*
 * Lists users with avatar, nickname and description, plus a follow button styled by whether the
 * viewer already follows that user. Taps on the button reach the adapter's child-click listener.
 */
package com.selronex.man.social.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentsAdapter extends BaseEmdQuickAdapter<OtherEntity, BaseViewHolder> {
    public StudentsAdapter(@Nullable List<OtherEntity> data) {
        super(R.layout.social_sutdents_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OtherEntity item) {
        ImageLoaderUtils.loadImage(item.getUserHeadImg(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_des, item.getUserDes());
        // The follow state is reapplied from isYouFollow on each bind, so a recycled row shows the
        // current user's state.
        CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.tv_focus), item.isYouFollow());
        helper.addOnClickListener(R.id.tv_focus);
    }
}
