/*
 * Fills CreateArticleActivity's view fields from the layout when constructed and clears them on
 * unbind. Each required view throws if it is missing or of the wrong type, and the message names
 * the field. The circle view both fills mTvCircle and gets a debounced listener that calls
 * selectCircle; circleView keeps it so unbind can detach that listener. The superclass binds the
 * toolbar part first and is unbound last.
 */
package com.selronex.man.social;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

/**
 * Binds the article form and the circle picker's click of CreateArticleActivity.
 */
public class CreateArticleActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CreateArticleActivity target;

  private View circleView;

  @UiThread
  public CreateArticleActivity_ViewBinding(CreateArticleActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateArticleActivity_ViewBinding(final CreateArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_number, "field 'mTvTitleNumber'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mTvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'mTvContentNumber'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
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
    CreateArticleActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleNumber = null;
    target.mEtTitle = null;
    target.mTvContentNumber = null;
    target.mEtContent = null;
    target.mLine = null;
    target.mTvCircle = null;

    // Detaching the listener stops a late click from calling selectCircle on an unbound activity.
    circleView.setOnClickListener(null);
    circleView = null;

    super.unbind();
  }
}
