/*
 * Sets EntryFragment's list and refresh-layout fields from the views with ids rc_list and
 * sw_refresh in the given source view. If either view is missing, the lookup fails.
 */
package com.selronex.man.user.buy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class EntryFragment_ViewBinding implements Unbinder {
  private EntryFragment target;

  @UiThread
  public EntryFragment_ViewBinding(EntryFragment target, View source) {
    this.target = target;

    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
  }

  /**
   * Can be called once: a repeated call throws because target has been cleared. Overrides must
   * call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    EntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcList = null;
    target.mSwRefresh = null;
  }
}
