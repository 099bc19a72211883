/*
 * Binds MessageActivity's pager, tab layout and two colors after the base toolbar activity's
 * bindings. unbind works in the reverse order: it clears its own fields first, then the base
 * class's through super.unbind.
 */
package com.selronex.man.user.message;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class MessageActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // With no root given, views are looked up under the window's decor view, which covers the
    // whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);

    Context context = source.getContext();
    // Colors are resolved once from the root's context. Because they are ints, unbind leaves them
    // as they are.
    target.mSelect = ContextCompat.getColor(context, R.color.title_select);
    target.mNormal = ContextCompat.getColor(context, R.color.title_normal);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws here, before reaching super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
