package com.selronex.man.course.content.item;

import com.selronex.man.course.content.adapter.CourseListAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CourseItem implements MultiItemEntity {
    private int type;
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_BEFORE = 2;
    public CourseItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Always returns 0 whatever type was passed in. Code that needs TYPE_TODAY or TYPE_BEFORE must
     * read getType().
     */
    @Override
    public int getItemType() {
        return CourseListAdapter.TYPE_TITLE;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType{}
}
