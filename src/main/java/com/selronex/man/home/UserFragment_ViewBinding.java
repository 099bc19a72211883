/*
 * Connects UserFragment to the views in its inflated layout using ButterKnife's helper utilities.
 * The constructor finds each required view in source by id, writes typed references into the
 * fragment's fields, and gives sixteen views a DebouncingOnClickListener that forwards the click
 * to target.onViewClicked. Those sixteen clickable views are also kept in fields here, so unbind
 * can later remove their listeners. unbind is meant to be called once, after construction: it
 * clears the fragment's view fields and this object's references, and a second call throws.
 */
package com.selronex.man.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; null then marks the bindings as already
   * cleared.
   */
  private UserFragment target;

  /**
   * Each View field below keeps one clickable view only so unbind can detach its listener; of
   * these views, only mRlUser and mRlSchool are also exposed to the fragment.
   */
  private View rlUserView;

  private View rlSchoolView;

  private View settingView;

  private View followView;

  private View followerView;

  private View courseView;

  private View boughtView;

  private View messageView;

  private View wikiView;

  private View socialView;

  private View collectionView;

  private View dynamicView;

  private View articleView;

  private View walletView;

  private View testView;

  private View resumeView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; the value worth keeping is copied into a field before
    // the next lookup overwrites it.
    View view;
    // The description string is only used in the exception message if the view is missing, naming
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'mRlUser' and method 'onViewClicked'");
    // castView checks that the found view really is a RelativeLayout and throws with the given
    // description if it is not.
    target.mRlUser = Utils.castView(view, R.id.rl_user, "field 'mRlUser'", RelativeLayout.class);
    rlUserView = view;
    // The debouncing listener drops rapid repeated taps before doClick runs, so a quick double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler in this constructor forwards to the same onViewClicked, so that
        // method must tell the sources apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step; these display-only
    // views get no listener, so no extra field is kept for them.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'mTvFollower'", TextView.class);
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_school, "field 'mRlSchool' and method 'onViewClicked'");
    // Stored without a cast, so the fragment's mRlSchool field accepts a plain View.
    target.mRlSchool = view;
    rlSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for a click are not stored in the fragment; this field is the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follower, "method 'onViewClicked'");
    followerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course, "method 'onViewClicked'");
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bought, "method 'onViewClicked'");
    boughtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wiki, "method 'onViewClicked'");
    wikiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_social, "method 'onViewClicked'");
    socialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onViewClicked'");
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_article, "method 'onViewClicked'");
    articleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'onViewClicked'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test, "method 'onViewClicked'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume, "method 'onViewClicked'");
    resumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor: the fragment's view fields are nulled, then each listener is removed
   * and its view reference is dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Guards against a second unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so any later call hits the guard above.
    this.target = null;

    // Nulls the fragment's view fields so the fragment stops referring to views from a layout that
    // is going away.
    target.mRlUser = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvFollow = null;
    target.mTvFollower = null;
    target.mTvCourse = null;
    target.mTvDes = null;
    target.mTvNumber = null;
    target.mRlSchool = null;

    // The listener is removed before the field is dropped, because the anonymous listener captures
    // target and would otherwise keep the fragment reachable through the view.
    rlUserView.setOnClickListener(null);
    rlUserView = null;
    rlSchoolView.setOnClickListener(null);
    rlSchoolView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    followView.setOnClickListener(null);
    followView = null;
    followerView.setOnClickListener(null);
    followerView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    boughtView.setOnClickListener(null);
    boughtView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    wikiView.setOnClickListener(null);
    wikiView = null;
    socialView.setOnClickListener(null);
    socialView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    articleView.setOnClickListener(null);
    articleView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    testView.setOnClickListener(null);
    testView = null;
    resumeView.setOnClickListener(null);
    resumeView = null;
  }
}
