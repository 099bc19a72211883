/*
 * Binds each TeacherEntity to a row showing the lecturer's name and head image. The second
 * constructor takes another layout, which must still contain tv_name and iv_head.
 */
package com.selronex.man.course.content.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 老师列表
 */

public class TeacherListAdapter extends BaseEmdQuickAdapter<TeacherEntity, BaseViewHolder> {
    public TeacherListAdapter(@Nullable List<TeacherEntity> data) {
        super(R.layout.item_course_teacher, data);
    }

    public TeacherListAdapter(int layoutResId, @Nullable List<TeacherEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeacherEntity item) {
        helper.setText(R.id.tv_name, item.getLecturerName());
        // Image loading is handed to ImageLoaderUtils.loadHeadImage with the row's context and
        // target view.
        ImageLoaderUtils.loadHeadImage(helper.itemView.getContext(), item.getLecturerHeadImg(), helper.getView(R.id.iv_head));
    }
}
