/*
 * Butter Knife binder for HotsHolder. The constructor looks up the title, more and list views
 * under the given root, assigns them to the holder, and routes clicks on the batch and hot views
 * to onViewClicked through debouncing listeners. The two clickable views are kept so unbind can
 * detach their listeners; unbind clears all references and can run only once.
 */
package com.selronex.man.home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class HotsHolder_ViewBinding implements Unbinder {
  private HotsHolder target;

  private View batchView;

  private View hotView;

  @UiThread
  public HotsHolder_ViewBinding(final HotsHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is missing from the layout, so the layout must
    // contain all five ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_batch, "method 'onViewClicked'");
    batchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot, "method 'onViewClicked'");
    hotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotsHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mRcList = null;

    batchView.setOnClickListener(null);
    batchView = null;
    hotView.setOnClickListener(null);
    hotView = null;
  }
}
