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

  private View addWorkView;
  private View addEducationView;
  private View editInfoView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment ta, View view) {
    this.target = ta;

    target.mRcWork = Utils.findRequiredViewAsType(view, R.id.rc_work, "field 'mRcWork'", RecyclerView.class);
    target.mRcEducation = Utils.findRequiredViewAsType(view, R.id.rc_education, "field 'mRcEducation'", RecyclerView.class);
    target.mTvHometown = Utils.findRequiredViewAsType(view, R.id.tv_hometown, "field 'mTvHometown'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    addWorkView = Utils.findRequiredView(view, R.id.tv_add_work, "field 'mTvAddWork' and method 'onViewClicked'");
    ta.mTvAddWork = Utils.castView(addWorkView, R.id.tv_add_work, "field 'mTvAddWork'", ImageView.class);
    addWorkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ta.onViewClicked(v);
      }
    });
    addEducationView = Utils.findRequiredView(view, R.id.tv_add_education, "field 'mTvAddEducation' and method 'onViewClicked'");
    ta.mTvAddEducation = Utils.castView(addEducationView, R.id.tv_add_education, "field 'mTvAddEducation'", ImageView.class);
    addEducationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ta.onViewClicked(v);
      }
    });
    editInfoView = Utils.findRequiredView(view, R.id.tv_edit_info, "field 'mTvEditInfo' and method 'onViewClicked'");
    ta.mTvEditInfo = Utils.castView(editInfoView, R.id.tv_edit_info, "field 'mTvEditInfo'", ImageView.class);
    editInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ta.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment ta = target;
    if (ta == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ta.mRcWork = null;
    ta.mRcEducation = null;
    ta.mTvHometown = null;
    ta.mTvBirthday = null;
    ta.mTvAddWork = null;
    ta.mTvAddEducation = null;
    ta.mTvEditInfo = null;

    addWorkView.setOnClickListener(null);
    addWorkView = null;
    addEducationView.setOnClickListener(null);
    addEducationView = null;
    editInfoView.setOnClickListener(null);
    editInfoView = null;
  }
}
