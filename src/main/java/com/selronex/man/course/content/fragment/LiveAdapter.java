/*
 * Binds each LessonEntity to an item_course_live row. Each row shows a 1-based position number,
 * the lesson title, the lesson time formatted as "yyyy-MM-dd HH:mm" and the pv count.
 */
package com.selronex.man.course.content.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.content.bean.LessonEntity;
import com.selronex.man.utils.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveAdapter extends BaseEmdQuickAdapter<LessonEntity, BaseViewHolder> {

    public LiveAdapter(@Nullable List<LessonEntity> data) {
        super(R.layout.item_course_live, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LessonEntity item) {
        // The number is the item's index found with indexOf, plus one, so the third item shows
        // "3". indexOf returns the first equal element, so equal items share its number. Adding ""
        // turns the int into text, so the CharSequence setText is called and not one that takes a
        // resource id.
        helper.setText(R.id.tv_index, "" + (getData().indexOf(item) + 1));
        helper.setText(R.id.tv_title, item.getLessonTitle());
        helper.setText(R.id.tv_time, CommonUtils.formatDate(item.getLessonTime(),"yyyy-MM-dd HH:mm"));
        // Prefixed with "" for the same reason: a bare int here would be read as a resource id.
        helper.setText(R.id.tv_count, "" + item.getPv());
    }

}
