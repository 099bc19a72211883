/*
 * Connects WalletActivity's four text fields and three clickable views to the inflated layout, and
 * undoes this on unbind. The constructor first lets the ToolbarActivity binding bind the inherited
 * fields, then looks up each id; a missing view makes the lookup throw rather than leave a null.
 * Click listeners forward to target.onViewClicked, and the views are kept in fields so unbind can
 * detach them.
 */
package com.selronex.man.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

public class WalletActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WalletActivity target;

  /**
   * Kept so unbind can remove the listener; the activity holds no field for this view.
   */
  private View viewCreate;

  private View viewImport;

  private View viewCopy;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvE = Utils.findRequiredViewAsType(source, R.id.tv_e, "field 'mTvE'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'mTvM'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_create, "method 'onViewClicked'");
    viewCreate = view;
    // The debouncing listener drops a click that comes while an earlier one is still pending, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_import, "method 'onViewClicked'");
    viewImport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvE = null;
    target.mTvTotal = null;
    target.mTvM = null;
    target.mTvPoint = null;

    // Listeners are removed so the views stop holding the anonymous classes, which reference the
    // activity.
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewImport.setOnClickListener(null);
    viewImport = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;

    super.unbind();
  }
}
