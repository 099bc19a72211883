/*
 * Finds the required rc_list RecyclerView in the source view and assigns it to
 * UserFollowFragment.mRcList. unbind clears that field and the target. A second unbind call throws
 * IllegalStateException because the target is already null.
 */
package com.selronex.man.user.follow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class UserFollowFragment_ViewBinding implements Unbinder {
  private UserFollowFragment target;

  @UiThread
  public UserFollowFragment_ViewBinding(UserFollowFragment target, View source) {
    this.target = target;

    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the view field, so a repeated unbind fails at the check above.
    this.target = null;

    target.mRcList = null;
  }
}
