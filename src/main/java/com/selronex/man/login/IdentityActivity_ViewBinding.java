/*
 * Butter Knife binder for IdentityActivity. It finds the student, working and liberals buttons
 * under a root view and gives each one a debouncing click listener that forwards to onViewClicked.
 * The button views are kept so unbind can remove their listeners and drop them. The activity
 * reference is cleared first, and a second unbind throws.
 */
package com.selronex.man.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  private View studentView;

  private View workingView;

  private View liberalsView;

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // With no explicit root, the binder searches the activity window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names the handler it was needed for.
    view = Utils.findRequiredView(source, R.id.bt_student, "method 'onViewClicked'");
    studentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_working, "method 'onViewClicked'");
    workingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_liberals, "method 'onViewClicked'");
    liberalsView = view;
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
    IdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    studentView.setOnClickListener(null);
    studentView = null;
    workingView.setOnClickListener(null);
    workingView = null;
    liberalsView.setOnClickListener(null);
    liberalsView = null;
  }
}
