/*
 * Connects the activity's annotated view fields to views found by id in a source view, and routes
 * clicks on the author name to onViewClicked. The constructor must run before the fields are used.
 * unbind() reverses it by nulling every field, detaching the click listener and then calling the
 * parent's unbind.
 */
package com.selronex.man.wiki.entry;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class EntryContentActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private EntryContentActivity target;

  private View freeNameView;

  @UiThread
  public EntryContentActivity_ViewBinding(EntryContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryContentActivity_ViewBinding(final EntryContentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the error.
    target.mRcRecommend = Utils.findRequiredViewAsType(source, R.id.rc_recommend, "field 'mRcRecommend'", RecyclerView.class);
    target.mIvFreeEntry = Utils.findRequiredViewAsType(source, R.id.iv_free_entry, "field 'mIvFreeEntry'", ImageView.class);
    target.mTvFreeTitle = Utils.findRequiredViewAsType(source, R.id.tv_free_title, "field 'mTvFreeTitle'", TextView.class);
    target.mTvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'mTvFreeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_free_name, "field 'mTvFreeName' and method 'onViewClicked'");
    target.mTvFreeName = Utils.castView(view, R.id.tv_free_name, "field 'mTvFreeName'", TextView.class);
    // Kept so unbind() can remove the listener set below.
    freeNameView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvH1 = Utils.findRequiredViewAsType(source, R.id.tv_h1, "field 'mTvH1'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", WebView.class);
  }

  @Override
  public void unbind() {
    EntryContentActivity target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcRecommend = null;
    target.mIvFreeEntry = null;
    target.mTvFreeTitle = null;
    target.mTvFreeTime = null;
    target.mTvFreeName = null;
    target.mTvH1 = null;
    target.mTvLike = null;
    target.mWebContent = null;

    freeNameView.setOnClickListener(null);
    freeNameView = null;

    super.unbind();
  }
}
