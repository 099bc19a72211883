/*
 * Butter Knife binding for CertActivity: the constructor looks up the activity's views by id,
 * fills its fields, and routes clicks on four views to onViewClicked. It also loads two string
 * resources into fields. unbind clears the fields, detaches the listeners and then delegates to
 * the parent binding. A second call to unbind throws.
 */
package com.selronex.man.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class CertActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private CertActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewTvNumber;

  private View viewIvCert;

  private View viewIvChin;

  private View viewBtSave;

  @UiThread
  public CertActivity_ViewBinding(CertActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertActivity_ViewBinding(final CertActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // tv_number is both a field and a click target, so it is looked up once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'onViewClicked'");
    target.mTvNumber = Utils.castView(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    viewTvNumber = view;
    // Each listener is a DebouncingOnClickListener that forwards the tapped view, so onViewClicked
    // tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cert, "field 'mIvCert' and method 'onViewClicked'");
    target.mIvCert = Utils.castView(view, R.id.iv_cert, "field 'mIvCert'", ImageView.class);
    viewIvCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_chin and bt_save are click targets only, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_chin, "method 'onViewClicked'");
    viewIvChin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    viewBtSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    Resources res = source.getContext().getResources();

    target.mJumpString = res.getString(R.string.jump_key);
    target.mCertName = res.getString(R.string.cert_name);
  }

  @Override
  public void unbind() {
    CertActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNumber = null;
    target.mIvCert = null;

    viewTvNumber.setOnClickListener(null);
    viewTvNumber = null;
    viewIvCert.setOnClickListener(null);
    viewIvCert = null;
    viewIvChin.setOnClickListener(null);
    viewIvChin = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;

    // The parent binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
