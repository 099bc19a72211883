/*
 * Sets BoughtActivity's tab layout and pager fields from views found by id, after the toolbar base
 * binding has run, and clears them again on unbind.
 */
package com.selronex.man.user.buy;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class BoughtActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private BoughtActivity target;

  @UiThread
  public BoughtActivity_ViewBinding(BoughtActivity target) {
    // With no view given, the lookup starts at the window's decor view, so the whole window is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoughtActivity_ViewBinding(BoughtActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the view to exist with the given type, so a layout without tab_layout
    // or vp_pager fails here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
  }

  /**
   * Can run once only, because a second call finds target null and throws. The fields are cleared
   * before the base unbind.
   */
  @Override
  public void unbind() {
    BoughtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpPager = null;

    super.unbind();
  }
}
