/*
 * Abstract base for single-layout list adapters. Each constructor form is forwarded unchanged to
 * BaseQuickAdapter; convert stays abstract, so subclasses must bind every item.
 */
package com.selronex.man.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseEmdQuickAdapter<T, K extends BaseViewHolder> extends
        BaseQuickAdapter<T, K> {


    public BaseEmdQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseEmdQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseEmdQuickAdapter(int layoutResId) {
        super(layoutResId);
    }
}
