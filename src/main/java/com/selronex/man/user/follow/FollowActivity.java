/*
 * Shows two tabs of followed accounts, friends and tutors, through a ViewPager fed by the inner
 * FragmentPagerAdapter. The overridden hooks give the base activity its layout id, padding mode
 * and toolbar style. initData then attaches the pager adapter and links the TabLayout to it.
 * TAB_TITLES supplies both the page count and the tab labels.
 */
package com.selronex.man.user.follow;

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
import butterknife.BindString;
import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.user.follow.fragment.TeacherFollowFragment;
import com.selronex.man.user.follow.fragment.UserFollowFragment;
import com.selronex.man.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * 关注页
 */
public class FollowActivity extends PaddingToolbarActivity {

    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindColor(R.color.title_select)
    int mSelect;
    @BindColor(R.color.title_normal)
    int mNormal;
    @BindString(R.string.follow_title)
    String mTitle;

    /**
     * Its length sets getCount and its order must agree with getItem, where position 0 is friends
     * and any other position is tutors.
     */
    public static final String[] TAB_TITLES = { "好友", "导师" };

    public static Intent createIntent(Context context) {
        return new Intent(context, FollowActivity.class);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        initTabs();
    }

    private void initTabs() {
        setImmersiveMode(true);
        // setupWithViewPager builds the tabs from this adapter's getPageTitle values.
        mVpPager.setAdapter(new FollowPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mVpPager);
        // 统一设置默认TabLayout
        CommonUtils.setupDefaultTabs(mTabLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    class FollowPagerAdapter extends FragmentPagerAdapter {
        public FollowPagerAdapter(@NonNull FragmentManager fm) {
            // With this behaviour only the visible page's fragment reaches RESUMED, and the
            // neighbouring pages stay at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position, so a new instance here is not created on every swipe.
            if (position == 0) {
                return new UserFollowFragment();
            } else {
                return new TeacherFollowFragment();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
