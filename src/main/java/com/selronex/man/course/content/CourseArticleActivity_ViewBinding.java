/*
 * Binds the article screen's views and resources into CourseArticleActivity after the parent
 * binding has filled the toolbar fields. The head, share and star images each get a debounced
 * click listener that calls onViewClicked. Those three views are kept in fields so that unbind can
 * detach the listeners after clearing the activity's fields. unbind then hands over to the parent
 * unbind.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class CourseArticleActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private CourseArticleActivity target;

  /**
   * Held only so that unbind can remove the click listeners; the activity's own fields are nulled
   * first, and these keep the views reachable until then.
   */
  private View ivHeadView;
  private View ivShareView;
  private View ivStarView;

  @UiThread
  public CourseArticleActivity_ViewBinding(CourseArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseArticleActivity_ViewBinding(final CourseArticleActivity target, View source) {
    // The parent constructor runs first and binds the inherited toolbar views from the same root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the type. A layout
    // without this view therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores clicks that come right after an accepted one, so a quick
    // double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star, "field 'mIvStar' and method 'onViewClicked'");
    target.mIvStar = Utils.castView(view, R.id.iv_star, "field 'mIvStar'", ImageView.class);
    ivStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mTvSub'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The color and string are read once from the source view's context and are not updated
    // afterwards.
    target.mTitleColor = ContextCompat.getColor(context, R.color.white);
    target.mCourseTitle = res.getString(R.string.this_article_related_courses);
  }

  @Override
  public void unbind() {
    CourseArticleActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvShare = null;
    target.mIvStar = null;
    target.mRcList = null;
    target.mTvSub = null;
    target.mWebView = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivStarView.setOnClickListener(null);
    ivStarView = null;

    // The parent's fields are cleared last, after this class has released its own.
    super.unbind();
  }
}
