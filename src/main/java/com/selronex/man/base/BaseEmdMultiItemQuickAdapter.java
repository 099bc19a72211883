/*
 * Base for multi-type list adapters. It hands the item list to BaseMultiItemQuickAdapter and
 * supplies an empty convert, so nothing is bound unless a subclass overrides it.
 */
package com.selronex.man.base;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BaseEmdMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends
        BaseMultiItemQuickAdapter<T, K> {

    public BaseEmdMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull K helper, T item) {
    }
}
