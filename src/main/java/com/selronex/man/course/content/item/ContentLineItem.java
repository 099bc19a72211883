/*
 * Data-free list entry whose only role is to report TYPE_CONTENT_LINE, letting CourseListAdapter
 * choose that row layout.
 */
package com.selronex.man.course.content.item;

import com.selronex.man.course.content.adapter.CourseListAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ContentLineItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return CourseListAdapter.TYPE_CONTENT_LINE;
    }
}
