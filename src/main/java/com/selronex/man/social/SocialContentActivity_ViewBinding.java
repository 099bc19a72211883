/*
 * Fills SocialContentActivity's annotated view fields from the source view, and resolves the
 * jump_key string once from resources. It routes send-button clicks through a debouncing listener
 * to onViewClicked. unbind nulls the same fields, detaches the button listener, then unbinds the
 * base bindings. It may run only once.
 */
package com.selronex.man.social;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class SocialContentActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SocialContentActivity target;

  private View sendView;

  @UiThread
  public SocialContentActivity_ViewBinding(SocialContentActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialContentActivity_ViewBinding(final SocialContentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, naming the field in
    // the message.
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mIvInput = Utils.findRequiredViewAsType(source, R.id.iv_input, "field 'mIvInput'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onViewClicked'");
    target.mBtSend = Utils.castView(view, R.id.bt_send, "field 'mBtSend'", Button.class);
    // The button is kept so that unbind can detach its listener.
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);

    Context context = source.getContext();
    target.mJumpString = context.getResources().getString(R.string.jump_key);
  }

  @Override
  public void unbind() {
    SocialContentActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcList = null;
    target.mEtInput = null;
    target.mIvInput = null;
    target.mTvTitle = null;
    target.mLine = null;
    target.mBtSend = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvDes = null;

    sendView.setOnClickListener(null);
    sendView = null;

    super.unbind();
  }
}
