/*
 * Binds and releases WikiBaseFragment's two views, mSwRefresh and mRcList. The constructor looks
 * each view up by id and assigns it to the fragment's field. unbind clears both fields and allows
 * only one call.
 */
package com.selronex.man.wiki.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class WikiBaseFragment_ViewBinding implements Unbinder {
  private WikiBaseFragment target;

  @UiThread
  public WikiBaseFragment_ViewBinding(WikiBaseFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or has another type; the
    // quoted field name appears in that error.
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiBaseFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwRefresh = null;
    target.mRcList = null;
  }
}
