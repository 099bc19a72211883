/*
 * Connects SocialFragment to its inflated layout: the constructor looks up each required view,
 * stores it in the fragment's fields, routes clicks on the two tabs and the edit icon to the
 * fragment's handlers, and resolves the two colours. unbind undoes this exactly once, clearing the
 * fields and the click listeners so neither side keeps hold of the other.
 */
package com.selronex.man.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class SocialFragment_ViewBinding implements Unbinder {
  private SocialFragment target;

  /**
   * Kept here so unbind can detach the listener after the fragment's field has been cleared.
   */
  private View viewTvFriends;

  private View viewTvStudents;

  private View viewIvEdit;

  @UiThread
  public SocialFragment_ViewBinding(final SocialFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is absent from the layout, so a renamed view
    // fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_friends, "field 'mTvFriends' and method 'onViewClicked'");
    target.mTvFriends = Utils.castView(view, R.id.tv_friends, "field 'mTvFriends'", TextView.class);
    viewTvFriends = view;
    // The debouncing listener drops repeat clicks until the main thread has handled the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_students, "field 'mTvStudents' and method 'onViewClicked'");
    target.mTvStudents = Utils.castView(view, R.id.tv_students, "field 'mTvStudents'", TextView.class);
    viewTvStudents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onEdit'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit(v);
      }
    });
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);

    // Colours are resolved through the layout's context, so its theme and configuration apply.
    Context context = source.getContext();
    target.mNormal = ContextCompat.getColor(context, R.color.def_content);
    target.mSelected = ContextCompat.getColor(context, R.color.home_text_select);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialFragment target = this.target;
    // Nulling target right after the check makes any second call fail here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two colour fields are plain ints and are left as they are.
    target.mTvFriends = null;
    target.mTvStudents = null;
    target.mIvEdit = null;
    target.mVpPager = null;
    target.mRlHead = null;

    viewTvFriends.setOnClickListener(null);
    viewTvFriends = null;
    viewTvStudents.setOnClickListener(null);
    viewTvStudents = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
  }
}
