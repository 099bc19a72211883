/*
 * Binds CircleActivity's views and one string resource. The constructor looks up each required
 * view by id under the source view, assigns it to the matching field and then reads the jump_key
 * string. unbind clears those fields and fails if it is called again.
 */
package com.selronex.man.social;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class CircleActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    private CircleActivity target;

    @UiThread
    public CircleActivity_ViewBinding(CircleActivity target) {
        // With only the activity given, the lookup root is the window's decor view, which covers
        // the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleActivity_ViewBinding(CircleActivity target, View source) {
        // The superclass binds the inherited toolbar fields before this class fills its own.
        super(target, source);

        this.target = target;

        target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFocus'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mJumpString = res.getString(R.string.jump_key);
    }

    @Override
    public void unbind() {
        CircleActivity target = this.target;
        // target doubles as the bound flag: it is nulled here, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlHead = null;
        target.mRcList = null;
        target.mSwRefresh = null;
        target.mTvFocus = null;
        target.mTvName = null;

        super.unbind();
    }
}
