/*
 * Binds LiveFragment's five views and routes clicks on rl_live and rl_recorded to onViewClicked
 * through debouncing listeners. It keeps references to those two header views so that unbind can
 * detach their listeners as well as null out the fragment's fields.
 */
package com.selronex.man.course.content.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Held only so unbind can remove the click listener; the fragment's own field is nulled
   * separately.
   */
  private View rlLiveView;

  private View rlRecordedView;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    target.mRcLive = Utils.findRequiredViewAsType(source, R.id.rc_live, "field 'mRcLive'", RecyclerView.class);
    target.mRcRecorded = Utils.findRequiredViewAsType(source, R.id.rc_recorded, "field 'mRcRecorded'", RecyclerView.class);
    // findRequiredView and then castView are used because the same view also needs a listener
    // attached, so it is kept untyped in view first.
    view = Utils.findRequiredView(source, R.id.rl_live, "field 'mRlLive' and method 'onViewClicked'");
    target.mRlLive = Utils.castView(view, R.id.rl_live, "field 'mRlLive'", RelativeLayout.class);
    rlLiveView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recorded, "field 'mRlRecorded' and method 'onViewClicked'");
    target.mRlRecorded = Utils.castView(view, R.id.rl_recorded, "field 'mRlRecorded'", RelativeLayout.class);
    rlRecordedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'mLlData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at the check above instead of running
    // twice.
    this.target = null;

    target.mRcLive = null;
    target.mRcRecorded = null;
    target.mRlLive = null;
    target.mRlRecorded = null;
    target.mLlData = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment after the bindings
    // are cleared.
    rlLiveView.setOnClickListener(null);
    rlLiveView = null;
    rlRecordedView.setOnClickListener(null);
    rlRecordedView = null;
  }
}
