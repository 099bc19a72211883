/*
 * Binds the search screen's views, click handlers and string resources onto a SearchActivity,
 * following the ButterKnife Unbinder pattern. The constructor looks up each required view by id in
 * the source view, stores it in the activity's fields, and attaches debounced click listeners that
 * call back into the activity. It keeps the target and the two clickable views so that unbind can
 * later null the activity's view fields and detach those listeners. unbind may run only once per
 * binding.
 */
package com.selronex.man.search;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewTvRight;

  private View viewIvClose;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'mEtKey'", EditText.class);
    // One lookup serves both the mTvRight field and the click handler, and the view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils
        .castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled, so
    // onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onCleanInput'");
    target.mIvClose = Utils
        .castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCleanInput();
      }
    });
    target.mFlTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'mFlTag'", TagFlowLayout.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);

    // The four strings are resolved once at bind time from the source's context, and unbind leaves
    // them in place.
    Resources res = source.getContext().getResources();
    target.mCancel = res.getString(R.string.cancel);
    target.mSearch = res.getString(R.string.search);
    target.mCourseTitle = res.getString(R.string.related_course);
    target.mArticleTitle = res.getString(R.string.related_article);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtKey = null;
    target.mTvRight = null;
    target.mIvClose = null;
    target.mFlTag = null;
    target.mRcList = null;
    target.mLlHot = null;
    target.mLlResult = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which still
    // reference the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
