/*
 * Binds FollowerActivity's container field to the fl_fragment view, throwing if it is missing or
 * not a FrameLayout. unbind nulls that field before the base bindings are cleared, and a second
 * call throws because the target is already null.
 */
package com.selronex.man.user.follow;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class FollowerActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private FollowerActivity target;

  @UiThread
  public FollowerActivity_ViewBinding(FollowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowerActivity_ViewBinding(FollowerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'mFlLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FollowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLayout = null;

    super.unbind();
  }
}
