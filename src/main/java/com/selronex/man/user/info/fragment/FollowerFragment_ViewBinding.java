/*
 * Connects FollowerFragment's list field to the rc_list view of the inflated layout, and clears it
 * again on unbind.
 */
package com.selronex.man.user.info.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class FollowerFragment_ViewBinding implements Unbinder {

    private FollowerFragment target;

    @UiThread
    public FollowerFragment_ViewBinding(FollowerFragment target, View source) {
        this.target = target;

        // Throws if rc_list is absent or is not a RecyclerView, so the layout must provide it.
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowerFragment target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcList = null;
    }
}
