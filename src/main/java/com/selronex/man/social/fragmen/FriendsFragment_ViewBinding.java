/*
 * Fills the refresh layout and list that SocialPageFragment declares, and mJumpString, when the
 * friends page view is bound. unbind throws on a second call; otherwise it nulls the two views and
 * leaves the string.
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
 * Binds the feed's refresh layout and list, and the image transition name.
 */
public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  @UiThread
  public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
    this.target = target;

    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    // A string resource has no view id, so it is read from resources through the source view's
    // context.
    target.mJumpString = source.getContext().getResources().getString(R.string.jump_key);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwRefresh = null;
    target.mRcList = null;
  }
}
