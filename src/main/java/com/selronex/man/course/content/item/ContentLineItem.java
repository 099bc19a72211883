package com.selronex.man.course.content.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Carries no data of its own and always reports item type 3.
 */
public class ContentLineItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 3;
    }
}
