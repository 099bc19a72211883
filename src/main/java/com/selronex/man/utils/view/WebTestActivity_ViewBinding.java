/*
 * Binds the FrameLayout field of WebTestActivity by id and clears it again on unbind.
 */
package com.selronex.man.utils.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class WebTestActivity_ViewBinding implements Unbinder {
  private WebTestActivity target;

  @UiThread
  public WebTestActivity_ViewBinding(WebTestActivity target) {
    // With no root given, views are searched from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTestActivity_ViewBinding(WebTestActivity target, View source) {
    this.target = target;

    target.mFlView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'mFlView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTestActivity target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlView = null;
  }
}
