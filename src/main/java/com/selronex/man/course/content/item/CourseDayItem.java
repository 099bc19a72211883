/*
 * Section entry: one constructor wraps a content value, the other makes a header row carrying a
 * title and day index.
 */
package com.selronex.man.course.content.item;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CourseDayItem<T> extends SectionEntity<T> {
    public int index;//第几天的索引

    public CourseDayItem(T t) {
        super(t);
    }

    public CourseDayItem(boolean isHeader, String header, int index) {
        super(isHeader, header);
        this.index = index;
    }
}
