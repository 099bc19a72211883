/*
 * Binds the iv_img ImageView into IntroductionFragment.mIvImg when constructed and sets it back to
 * null on unbind.
 */
package com.selronex.man.course.content.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class IntroductionFragment_ViewBinding implements Unbinder {
  private IntroductionFragment target;

  @UiThread
  public IntroductionFragment_ViewBinding(IntroductionFragment target, View source) {
    this.target = target;

    // Throws if iv_img is missing from the layout or is not an ImageView.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
  }
}
