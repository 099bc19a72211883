/*
 * Shows each tag as a checkable view labelled with its name, with the checked state copied from
 * the entity. The activity changes that state, then redraws the bar.
 */
package com.selronex.man.course.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.login.bean.PoiEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseKeyAdapter extends BaseEmdQuickAdapter<PoiEntity, BaseViewHolder> {
    public CourseKeyAdapter(@Nullable List<PoiEntity> data) {
        super(R.layout.item_course_key, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PoiEntity item) {
        helper.setText(R.id.ck_key, item.getTagName());
        // The view only reflects isCheck; taps change state through the activity's item click
        // listener and notifyDataSetChanged.
        helper.setChecked(R.id.ck_key, item.isCheck());
    }
}
