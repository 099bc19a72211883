/*
 * Shows each course as a cover image and a title in the item_home_my_course_item layout.
 */
package com.selronex.man.course.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCourseAdapter extends BaseEmdQuickAdapter<CourseEntity, BaseViewHolder> {
    public MyCourseAdapter(@Nullable List<CourseEntity> data) {
        super(R.layout.item_home_my_course_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseEntity item) {
        // The view is fetched as a plain View and cast, so iv_img must be an ImageView in the
        // layout or the cast throws ClassCastException.
        View imageView = helper.getView(R.id.iv_img);
        ImageLoaderUtils.loadImage(imageView.getContext(), item.getCourseCoverImg(), (ImageView) imageView);
        helper.setText(R.id.tv_name, item.getCourseTitle());
    }
}
