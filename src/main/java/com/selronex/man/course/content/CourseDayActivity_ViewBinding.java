/*
 * Connects CourseDayActivity's fields to its purchase button, list and subtitle, reads two strings
 * from resources, and routes clicks on the purchase button to onViewClicked. The button view is
 * kept in purchaseView so that unbind can detach its click listener before clearing the fields and
 * the target.
 */
package com.selronex.man.course.content;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class CourseDayActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private CourseDayActivity target;

  private View purchaseView;

  @UiThread
  public CourseDayActivity_ViewBinding(CourseDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDayActivity_ViewBinding(final CourseDayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_purchase, "field 'mBtPurchase' and method 'onViewClicked'");
    target.mBtPurchase = Utils.castView(view, R.id.bt_purchase, "field 'mBtPurchase'", Button.class);
    purchaseView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables, so a quick
    // double tap opens one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    Resources res = source.getContext().getResources();
    target.mTry = res.getString(R.string.title_try);
    target.mPoint = res.getString(R.string.today_knowledge);
  }

  @Override
  public void unbind() {
    CourseDayActivity target = this.target;
    // A second unbind throws because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtPurchase = null;
    target.mRcList = null;
    target.mTvSubTitle = null;

    // The listener reaches the activity through the captured target, so it is removed before
    // purchaseView is dropped.
    purchaseView.setOnClickListener(null);
    purchaseView = null;

    super.unbind();
  }
}
