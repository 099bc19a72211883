/*
 * Finds the required rc_list RecyclerView in the source view and assigns it to
 * TeacherFollowFragment.mRcList. unbind clears that field and drops the target. A second unbind
 * call throws IllegalStateException because the target is already null.
 */
package com.selronex.man.user.follow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class TeacherFollowFragment_ViewBinding implements Unbinder {
  private TeacherFollowFragment target;

  @UiThread
  public TeacherFollowFragment_ViewBinding(TeacherFollowFragment target, View source) {
    this.target = target;

    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind fails fast instead of touching
    // the fragment.
    this.target = null;

    target.mRcList = null;
  }
}
