/*
 * Finds the RecyclerView rc_list in EducationListActivity's layout and assigns it to mRcList,
 * after the toolbar binding it extends. unbind clears the field once and throws if it is called
 * again.
 */
package com.selronex.man.user.info;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

/**
 * Binds rc_list to mRcList.
 */
public class EducationListActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private EducationListActivity target;

    @UiThread
    public EducationListActivity_ViewBinding(EducationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EducationListActivity_ViewBinding(EducationListActivity target, View source) {
        super(target, source);
        this.target = target;

        // This is a required lookup: a layout without rc_list, or with another view class under
        // that id, fails when binding runs.
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EducationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcList = null;

        super.unbind();
    }
}
