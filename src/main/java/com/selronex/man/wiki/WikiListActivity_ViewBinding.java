/*
 * Binds the tab strip and pager of WikiListActivity by id, after its PaddingToolbarActivity parent
 * binding, and clears them on unbind.
 */
package com.selronex.man.wiki;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class WikiListActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private WikiListActivity target;

  @UiThread
  public WikiListActivity_ViewBinding(WikiListActivity target) {
    // Searches from the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WikiListActivity_ViewBinding(WikiListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabLayout.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WikiListActivity target = this.target;
    // Calling unbind twice throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTitle = null;
    target.mVpPager = null;

    // Own fields are cleared before the parent's unbind runs, the reverse of the binding order.
    super.unbind();
  }
}
