/*
 * Binds each OtherEntity to a user_item_follower row with its name, description and head image. An
 * optional follow button takes its look from isYouFollow. The flag is fixed at construction, and
 * the one-argument constructor leaves it false, so that form never shows the button.
 */
package com.selronex.man.user.follow.adapter;

import android.widget.ImageView;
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

public class FollowerAdapter extends BaseEmdQuickAdapter<OtherEntity, BaseViewHolder> {

    /**
     * Set only by the two-argument constructor and never changed after, so every row of one
     * adapter agrees on the button.
     */
    private boolean showFollowButton;

    public FollowerAdapter(boolean showFollowButton, @Nullable List<OtherEntity> data) {
        super(R.layout.user_item_follower, data);
        this.showFollowButton = showFollowButton;
    }

    public FollowerAdapter(@Nullable List<OtherEntity> data) {
        super(R.layout.user_item_follower, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OtherEntity other) {
        helper.setText(R.id.tv_name, other.getNickName());
        helper.setText(R.id.tv_des, other.getUserDes());
        ImageLoaderUtils.loadImage(other.getUserHeadImg(), (ImageView) helper.getView(R.id.iv_head));

        // Follow button is only shown when requested
        helper.setVisible(R.id.tv_focus, showFollowButton);
        if (showFollowButton) {
            CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.tv_focus), other.isYouFollow());
            // Registers tv_focus as a child view, so a tap on it goes to the adapter's child click
            // listener instead of the row's item click listener.
            helper.addOnClickListener(R.id.tv_focus);
        }
    }
}
