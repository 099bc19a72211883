/*
 * Shows two tabs over a ViewPager: position 0 is EntryFragment and position 1 is
 * EntryContentFragment. After the base class's own initData work, initTabs sets the pager's
 * adapter and then links the TabLayout to the pager, so the tabs take the adapter's count and page
 * titles. Other screens open it through newIntent.
 */
package com.selronex.man.user.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.user.buy.fragment.EntryContentFragment;
import com.selronex.man.user.buy.fragment.EntryFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * 已购
 */

public class BoughtActivity extends ToolbarActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, BoughtActivity.class);
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bought;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTabs();
    }

    /**
     * The adapter is set before setupWithViewPager, so the tab layout finds an adapter on the
     * pager and builds its tabs from its count and titles right away.
     */
    private void initTabs() {
        setImmersiveMode(true);
        mVpPager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mVpPager);
    }

    /**
     * Maps a pager position to a fragment and a title: getItem returns EntryFragment for 0 and
     * EntryContentFragment for any other position, while titles sets the count at two. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
     */
    class TitlePagerAdapter extends FragmentPagerAdapter {

        final String[] titles = {"订阅", "文章"};

        public TitlePagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new EntryFragment() : new EntryContentFragment();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
