/*
 * Assigns the refresh layout and list that StudentsFragment inherits from SocialPageFragment,
 * taken from the students page's inflated view. A missing or mistyped view makes
 * findRequiredViewAsType fail.
 */
package com.selronex.man.social.fragmen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

/**
 * Binds the students list and its refresh layout.
 */
public class StudentsFragment_ViewBinding implements Unbinder {
  private StudentsFragment target;

  @UiThread
  public StudentsFragment_ViewBinding(StudentsFragment target, View source) {
    this.target = target;

    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the exception above.
    this.target = null;

    target.mSwRefresh = null;
    target.mRcList = null;
  }
}
