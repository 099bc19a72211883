/*
 * Shows a NoticeFragment page followed by a MessageFragment page on a ViewPager linked to a
 * TabLayout. initData builds the pager adapter, attaches the tabs and then posts a RefreshEvent.
 * The adapter creates a NoticeFragment for position 0 and a MessageFragment for any other
 * position. tabTitles supplies both the tab labels and the page count.
 */
package com.selronex.man.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends PaddingToolbarActivity {

  /**
   * Order matters here. Index 0 labels the NoticeFragment page and index 1 labels the
   * MessageFragment page. The array length sets getCount, so adding a title adds a page that
   * getItem fills with a MessageFragment.
   */
  public static final String[] tabTitles = new String[]{"通知", "消息"};

  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.vp_pager)
  ViewPager mVpPager;
  @BindColor(R.color.title_select)
  int mSelect;
  @BindColor(R.color.title_normal)
  int mNormal;

  public static Intent newIntent(Context context) {
    return new Intent(context, MessageActivity.class);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    initTabs();
  }

  private void initTabs() {
    setImmersiveMode(true);
    mVpPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
    // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must be
    // set first and the tab styling must come after.
    mTabLayout.setupWithViewPager(mVpPager);
    CommonUtils.setupDefaultTabs(mTabLayout);

    EventBus.getDefault().post(new RefreshEvent());
  }

  class MessagePagerAdapter extends FragmentPagerAdapter {

    public MessagePagerAdapter(@NonNull FragmentManager fm) {
      // Only the page on screen is resumed; the other page is held at the started state.
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      return position == 0 ? new NoticeFragment() : new MessageFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_message;
  }

  @Override
  protected int getPaddingMode() {
    return MODE_APP_BAR;
  }

  @Override
  protected int getToolbarStyle() {
    return STYLE_WHITE;
  }

}
