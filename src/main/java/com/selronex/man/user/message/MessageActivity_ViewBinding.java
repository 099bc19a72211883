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
  public MessageActivity_ViewBinding(MessageActivity ta) {
    this(ta, ta.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity ta, View view) {
    super(ta, view);
    this.target = ta;

    ta.mVpPager = Utils.findRequiredViewAsType(view, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    ta.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);

    Context context = view.getContext();
    ta.mSelect = ContextCompat.getColor(context, R.color.title_select);
    ta.mNormal = ContextCompat.getColor(context, R.color.title_normal);
  }

  @Override
  public void unbind() {
    MessageActivity ta = target;
    if (ta == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ta.mVpPager = null;
    ta.mTabLayout = null;

    super.unbind();
  }
}
