/*
 * Binds each TeacherEntity to an item_follow row, filling the head image, name and description
 * from the lecturer fields. The head image is loaded through loadHeadImage with the row's own
 * context, while FollowerAdapter uses loadImage.
 */
package com.selronex.man.user.follow.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeacherAdapter extends BaseEmdQuickAdapter<TeacherEntity, BaseViewHolder> {
    public TeacherAdapter(@Nullable List<TeacherEntity> data) {
        super(R.layout.item_follow, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TeacherEntity entity) {
        // The context comes from the row's itemView, so no activity reference is held by the
        // adapter.
        ImageLoaderUtils.loadHeadImage(holder.itemView.getContext(), entity.getLecturerHeadImg(),
                (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, entity.getLecturerName());
        holder.setText(R.id.tv_content, entity.getLecturerDes());
    }
}
