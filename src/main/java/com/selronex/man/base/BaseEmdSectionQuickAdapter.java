/*
 * Abstract base for sectioned lists. It passes the item layout, the header layout and the data to
 * BaseSectionQuickAdapter, which picks a layout for each entry by its header flag.
 */
package com.selronex.man.base;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseEmdSectionQuickAdapter<T extends SectionEntity, K extends
        BaseViewHolder>
        extends BaseSectionQuickAdapter<T, K> {

    public BaseEmdSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }
}
