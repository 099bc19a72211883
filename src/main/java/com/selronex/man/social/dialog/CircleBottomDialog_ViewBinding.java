/*
 * Looks up the sheet's title and list by id in the inflated view and assigns them to the dialog's
 * fields. findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.selronex.man.social.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

/**
 * Binds the sheet's title and circle list. unbind clears them.
 */
public class CircleBottomDialog_ViewBinding implements Unbinder {
    private CircleBottomDialog target;

    @UiThread
    public CircleBottomDialog_ViewBinding(CircleBottomDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleBottomDialog target = this.target;
        // Because target is nulled below, a second unbind ends here with the exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRcList = null;
    }
}
