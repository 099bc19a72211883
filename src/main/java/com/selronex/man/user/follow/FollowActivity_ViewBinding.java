/*
 * Connects FollowActivity's annotated fields to views and resources. The constructor finds the
 * pager and tab layout in the source view, failing if either id is missing or has the wrong type.
 * It then resolves the two colours and the title string from the source's context. unbind nulls
 * the view fields and then clears the base bindings. A second call throws, because the stored
 * target is already null.
 */
package com.selronex.man.user.follow;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class FollowActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private FollowActivity target;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    // The one-argument form searches the activity's decor view, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mSelect = ContextCompat.getColor(context, R.color.title_select);
    target.mNormal = ContextCompat.getColor(context, R.color.title_normal);
    target.mTitle = res.getString(R.string.follow_title);
  }

  @Override
  public void unbind() {
    FollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
