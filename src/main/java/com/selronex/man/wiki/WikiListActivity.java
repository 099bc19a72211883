/*
 * Shows a four-page tabbed list whose title and pages depend on a mode passed in the intent.
 * initData first builds the pager and tabs, reading the mode into the type field, then jumps to
 * the requested tab. The inner adapter reads that same type field whenever it creates a page, so
 * type must be set before the adapter is attached. The tab strip is labelled with the adapter's
 * page titles.
 */
package com.selronex.man.wiki;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.wiki.fragment.ChainFragment;
import com.selronex.man.wiki.fragment.EnterpriseFragment;
import com.selronex.man.wiki.fragment.MasterFragment;
import com.selronex.man.wiki.fragment.PolicyFragment;
import com.google.android.material.tabs.TabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WikiListActivity extends PaddingToolbarActivity {


    /**
     * Mode values passed as "KEY2"; TYPE_WIKI is the default when the extra is absent.
     */
    public static final int TYPE_WIKI = 0x1;
    public static final int TYPE_FOCUS = 0x2;
    @IntDef(value = {
            TYPE_WIKI,
            TYPE_FOCUS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {}

    @BindView(R.id.tab_title)
    TabLayout mTabTitle;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;

    /**
     * tab is the starting page index (0 to 3) under "KEY1"; type selects the mode under "KEY2".
     */
    public static Intent newIntent(Context context, int tab, @TabType int type) {
        Intent intent = new Intent(context, WikiListActivity.class);
        intent.putExtra("KEY1", tab);
        intent.putExtra("KEY2", type);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setupViews();
        // restoreTab must run after setupViews, because setCurrentItem needs the adapter already
        // set.
        restoreTab();
    }



    private void setupViews() {
        setImmersiveMode(true);
        type = getIntent().getIntExtra("KEY2", TYPE_WIKI);
        // Any value other than TYPE_WIKI, TYPE_FOCUS included, picks the second title.
        mTvTitle.setText((type == TYPE_WIKI) ? R.string.wiki : R.string.i_focus_wiki);
        mTvTitle.setTextColor(getColor(R.color.white));
        mVpPager.setAdapter(new WikiPagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of 3 keeps every page alive whichever one is shown.
        mVpPager.setOffscreenPageLimit(3);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        mTabTitle.setupWithViewPager(mVpPager);
        CommonUtils.setupDefaultTabs(mTabTitle);
    }

    private @TabType int type;
    private void restoreTab() {
        // ViewPager clamps the index: 7 lands on the last page (3) and a negative value on page 0.
        int tabIndex = getIntent().getIntExtra("KEY1", 0);
        mVpPager.setCurrentItem(tabIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wiki_list;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    class WikiPagerAdapter extends FragmentPagerAdapter {
        final String[] titles = {"养老知识", "相关政策", "养老机构", "专家咨询"};
        public WikiPagerAdapter(@NonNull FragmentManager fm) {
            // Only the visible page is resumed; the other kept pages stay at most started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Reuses a fragment already registered under the page's title tag; otherwise creates a
            // new one for the current type.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(titles[position]);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = ChainFragment.newInstance(type);
                        break;
                    case 1:
                        fragment = PolicyFragment.newInstance(type);
                        break;
                    case 2:
                        fragment = EnterpriseFragment.newInstance(type);
                        break;
                    case 3:
                        fragment = MasterFragment.newInstance(type);
                        break;
                    default:
                        fragment = new ChainFragment();
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the titles array, so adding a page means extending both titles
            // and the switch.
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
