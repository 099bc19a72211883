/*
 * Connects CompanyBottomDialog's two view fields to its layout: the constructor finds rc_list and
 * tv_number under the given view and fails if either is absent or of the wrong type, and unbind
 * clears both again.
 */
package com.selronex.man.wiki.company.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class CompanyBottomDialog_ViewBinding implements Unbinder {
    private CompanyBottomDialog target;

    @UiThread
    public CompanyBottomDialog_ViewBinding(CompanyBottomDialog target, View source) {
        this.target = target;

        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyBottomDialog target = this.target;
        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcList = null;
        target.mTvNumber = null;
    }
}
