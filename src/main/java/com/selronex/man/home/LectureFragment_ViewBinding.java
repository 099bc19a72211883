/*
 * Fills LectureFragment's list, refresh layout, toolbar and app bar fields from the given root
 * view, and its three string fields from resources. unbind clears only the four view fields and
 * may run only once.
 */
package com.selronex.man.home;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.google.android.material.appbar.AppBarLayout;

public class LectureFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, so a second call can be detected.
     */
    private LectureFragment target;

    @UiThread
    public LectureFragment_ViewBinding(LectureFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or a view has the wrong type.
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);

        // The strings are read once, at bind time, from the source view's resources.
        Resources res = source.getContext().getResources();
        target.mJumpString = res.getString(R.string.jump_key);
        target.mCourseTitle = res.getString(R.string.recommended_course);
        target.mArticleTitle = res.getString(R.string.recommended_article);

    }

    @Override
    @CallSuper
    public void unbind() {
        LectureFragment target = this.target;
        // A repeated unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcList = null;
        target.mSwRefresh = null;
        target.mToolbar = null;
        target.mAppBar = null;
    }
}
