/*
 * Sets the fragment's list and refresh-layout fields from the views with ids rc_list and
 * sw_refresh inside the given source view. If a view is missing or has the wrong type, the lookup
 * fails.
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

public class EntryContentFragment_ViewBinding implements Unbinder {
  private EntryContentFragment target;

  @UiThread
  public EntryContentFragment_ViewBinding(EntryContentFragment target, View source) {
    this.target = target;

    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
  }

  /**
   * A second call throws because target is already null. An override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    EntryContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcList = null;
    target.mSwRefresh = null;
  }
}
