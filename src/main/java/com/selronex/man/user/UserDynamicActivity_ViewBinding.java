/*
 * Extends the toolbar binding. The one-argument constructor binds against the window's decor view.
 * The two-argument one lets the parent bind its views first, then fills the list, the refresh
 * layout and the jump_key string.
 */
package com.selronex.man.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

/**
 * Binds UserDynamicActivity's list, its pull-to-refresh layout and the jump_key string.
 */
public class UserDynamicActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    private UserDynamicActivity target;

    @UiThread
    public UserDynamicActivity_ViewBinding(UserDynamicActivity target) {
        // The decor view contains the whole activity layout, so every bound id can be found under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDynamicActivity_ViewBinding(UserDynamicActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);

        target.mJumpString = source.getContext().getResources().getString(R.string.jump_key);
    }

    @Override
    public void unbind() {
        UserDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcList = null;
        target.mSwRefresh = null;

        // Own fields are cleared before the parent's unbind runs, the reverse of the construction
        // order.
        super.unbind();
    }
}
