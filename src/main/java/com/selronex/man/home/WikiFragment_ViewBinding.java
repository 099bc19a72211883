/*
 * Binds WikiFragment's views through the ButterKnife Unbinder contract. The constructor finds the
 * refresh layout, list, toolbar, app bar and search field in the source view, routes clicks on the
 * search field to onSearchClicked, and reads the jump_key string. unbind nulls those view fields
 * and detaches the click listener.
 */
package com.selronex.man.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.google.android.material.appbar.AppBarLayout;

public class WikiFragment_ViewBinding implements Unbinder {
  private WikiFragment target;

  /**
   * Kept so unbind can still reach the search field and remove its click listener after the
   * fragment's mEtKey field has been nulled.
   */
  private View etKeyView;

  @UiThread
  public WikiFragment_ViewBinding(final WikiFragment target, View source) {
    this.target = target;

    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_key, "field 'mEtKey' and method 'onSearchClicked'");
    target.mEtKey = Utils.castView(view, R.id.et_key, "field 'mEtKey'", EditText.class);
    etKeyView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a burst of taps on the search
    // field does not fire several search calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked(v);
      }
    });

    target.mJumpString = source.getContext().getResources().getString(R.string.jump_key);
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiFragment target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws here instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwRefresh = null;
    target.mRcList = null;
    target.mToolbar = null;
    target.mAppBar = null;
    target.mEtKey = null;

    etKeyView.setOnClickListener(null);
    etKeyView = null;
  }
}
