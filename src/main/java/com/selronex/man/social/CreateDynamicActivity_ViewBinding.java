/*
 * Fills CreateDynamicActivity's content field, image grid and circle text view from the layout,
 * throwing with the field name in the message when one is missing. It attaches a debounced
 * selectCircle listener to the circle view. unbind nulls those fields and detaches the listener,
 * then lets the toolbar superclass clear its own views.
 */
package com.selronex.man.social;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

/**
 * Binds the dynamic form and the circle picker's click of CreateDynamicActivity.
 */
public class CreateDynamicActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CreateDynamicActivity target;

  private View circleView;

  @UiThread
  public CreateDynamicActivity_ViewBinding(CreateDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDynamicActivity_ViewBinding(final CreateDynamicActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only these three fields are looked up. The article form's title and counter fields are not
    // bound in this layout.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRcImg = Utils.findRequiredViewAsType(source, R.id.rc_img, "field 'mRcImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_circle, "field 'mTvCircle' and method 'selectCircle'");
    target.mTvCircle = Utils.castView(view, R.id.tv_circle, "field 'mTvCircle'", TextView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCircle();
      }
    });
  }

  @Override
  public void unbind() {
    CreateDynamicActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mRcImg = null;
    target.mTvCircle = null;

    circleView.setOnClickListener(null);
    circleView = null;

    super.unbind();
  }
}
