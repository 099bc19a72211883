/*
 * Wraps a LearnProEntity as a TYPE_CONTENT row of CourseListAdapter, together with an expanded
 * flag. The single-argument constructor leaves the flag false. There is no setter here, so the
 * flag keeps whatever value construction gave it.
 */
package com.selronex.man.course.content.item;

import com.selronex.man.course.content.adapter.CourseListAdapter;
import com.selronex.man.course.content.bean.LearnProEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LearnProItem implements MultiItemEntity {

    private LearnProEntity entity;
    private boolean expanded;

    public LearnProItem(LearnProEntity entity){
        this.entity = entity;
    }

    public LearnProItem(LearnProEntity entity, boolean expanded) {
        this.entity = entity;
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public LearnProEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemType() {
        return CourseListAdapter.TYPE_CONTENT;
    }
}
