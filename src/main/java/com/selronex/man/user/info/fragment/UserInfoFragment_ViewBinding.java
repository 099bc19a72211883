/*
 * Connects a UserInfoFragment to its layout. The constructor finds two lists, two text views and
 * three image views under the root view, stores them in the fragment's fields, and sends taps on
 * the three image views to the fragment's onViewClicked. unbind reverses this once, nulling those
 * fields and removing the listeners; a second call throws.
 */
package com.selronex.man.user.info.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * These views are held apart from the fragment's fields so that unbind can still reach them to
   * remove their listeners after it has nulled those fields.
   */
  private View addWorkView;
  private View addEducationView;
  private View editInfoView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here with the quoted field name, so a broken
    // layout fails at bind time.
    target.mRcWork = Utils.findRequiredViewAsType(source, R.id.rc_work, "field 'mRcWork'", RecyclerView.class);
    target.mRcEducation = Utils.findRequiredViewAsType(source, R.id.rc_education, "field 'mRcEducation'", RecyclerView.class);
    target.mTvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'mTvHometown'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    addWorkView = Utils.findRequiredView(source, R.id.tv_add_work, "field 'mTvAddWork' and method 'onViewClicked'");
    target.mTvAddWork = Utils.castView(addWorkView, R.id.tv_add_work, "field 'mTvAddWork'", ImageView.class);
    // The debouncing listener ignores a second tap while one is still being handled, so a double
    // tap reaches onViewClicked once. All three views call that same method and pass the tapped
    // view.
    addWorkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    addEducationView = Utils.findRequiredView(source, R.id.tv_add_education, "field 'mTvAddEducation' and method 'onViewClicked'");
    target.mTvAddEducation = Utils.castView(addEducationView, R.id.tv_add_education, "field 'mTvAddEducation'", ImageView.class);
    addEducationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    editInfoView = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'mTvEditInfo' and method 'onViewClicked'");
    target.mTvEditInfo = Utils.castView(editInfoView, R.id.tv_edit_info, "field 'mTvEditInfo'", ImageView.class);
    editInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcWork = null;
    target.mRcEducation = null;
    target.mTvHometown = null;
    target.mTvBirthday = null;
    target.mTvAddWork = null;
    target.mTvAddEducation = null;
    target.mTvEditInfo = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // it reachable.
    addWorkView.setOnClickListener(null);
    addWorkView = null;
    addEducationView.setOnClickListener(null);
    addEducationView = null;
    editInfoView.setOnClickListener(null);
    editInfoView = null;
  }
}
