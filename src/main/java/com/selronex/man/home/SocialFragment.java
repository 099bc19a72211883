/*
 * Hosts a two-page social screen: a header with two text tabs and an edit icon, above a ViewPager
 * holding a friends page and a students page. Tabs and pager stay in step both ways, since tapping
 * a tab moves the pager and swiping the pager runs the same tab handler with the matching label.
 * Once the layout is bound, onFirstVisible runs setupViews, which offsets the header by the status
 * bar height once, hooks the page listener and sets the adapter. The edit icon toggles a popup
 * with two entries that is built on first use.
 */
package com.selronex.man.home;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.social.fragmen.FriendsFragment;
import com.selronex.man.social.fragmen.StudentsFragment;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SocialFragment extends BaseFragment {

    @BindView(R.id.tv_friends)
    TextView mTvFriends;
    @BindView(R.id.tv_students)
    TextView mTvStudents;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindColor(R.color.home_text_select)
    int mSelected;
    @BindColor(R.color.def_content)
    int mNormal;

    /**
     * Created on the first edit tap and reused afterwards, so its listeners, background and size
     * are set only once.
     */
    PopupWindow editWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lecture;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        setupViews();
    }

    private void setupViews() {
        mRlHead.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        Window window = getActivity().getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(r);
                        int top = r.top;
                        View contentView = window.findViewById(android.R.id.content);
                        int contentTop = contentView.getTop();
                        // Status bar height is the gap between the visible frame's top and the
                        // content view's top; for a frame top of 63 px and a content top of 0 it
                        // is -63, and Math.abs turns that into a 63 px top margin.
                        int statusBarHigh = contentTop - top;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                mRlHead.getLayoutParams();
                        params.topMargin = Math.abs(statusBarHigh);
                        // Removing the listener after the first pass keeps later layouts from
                        // recomputing and resetting the margin.
                        mRlHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to the friends label and any other page to the students label, so
                // swipes restyle the tabs; the handler's setCurrentItem then targets the page
                // already shown.
                onViewClicked(position == 0 ? mTvFriends : mTvStudents);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpPager.setAdapter(new SocialPagerAdapter(getChildFragmentManager()));
    }

    @OnClick(R.id.iv_edit)
    void onEdit(View v) {
        if (editWindow == null) {
            editWindow = new PopupWindow(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.social_edit_window,
                    null);
            View rlArticle = view.findViewById(R.id.rl_article);
            // Woven listeners: each click passes through ClickAspect (SocialEditClickListener).
            rlArticle.setOnClickListener(new SocialEditClickListener(this));
            view.findViewById(R.id.rl_dynamic).setOnClickListener(new SocialEditClickListener(this));
            // A colour with zero alpha draws nothing, but giving the popup a background lets it
            // react to touches outside its bounds.
            editWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
            editWindow.setContentView(view);
            // The popup is 121 dp wide and 113 dp tall, converted to pixels for the current
            // screen.
            editWindow.setWidth(AutoSizeUtils.dp2px(getActivity(), 121));
            editWindow.setHeight(AutoSizeUtils.dp2px(getActivity(), 113));
            editWindow.setOutsideTouchable(true);
        }
        // Each tap on the icon flips the popup between shown, anchored below the icon, and
        // dismissed.
        if (editWindow.isShowing()) {
            editWindow.dismiss();
        } else editWindow.showAsDropDown(v);

    }

    @OnClick({R.id.tv_friends, R.id.tv_students})
    public void onViewClicked(View view) {
        // Friends is the default pair, so an id matching neither case still styles friends as
        // selected without moving the pager.
        TextView select = mTvFriends;
        TextView unSelect = mTvStudents;
        switch (view.getId()) {
            case R.id.tv_students:
                select = mTvStudents;
                unSelect = mTvFriends;
                // The edit icon is shown only while the students page is not current.
                mIvEdit.setVisibility(View.GONE);
                mVpPager.setCurrentItem(1);
                break;
            case R.id.tv_friends:
                select = mTvFriends;
                unSelect = mTvStudents;
                mIvEdit.setVisibility(View.VISIBLE);
                mVpPager.setCurrentItem(0);
                break;
        }
        // setTextSize(float) takes sp, so the selected label grows to 18 sp and the other returns
        // to 14 sp.
        select.setTextColor(mSelected);
        select.setTextSize(18);
        unSelect.setTextColor(mNormal);
        unSelect.setTextSize(14);
    }

    class SocialPagerAdapter extends FragmentPagerAdapter {

        public SocialPagerAdapter(@NonNull FragmentManager fm) {
            // With this behaviour only the current page's fragment reaches the resumed state; the
            // other is held at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The adapter calls this only when no fragment for the position already exists in the
            // child FragmentManager; position 0 gives friends and every other position, here only
            // 1, gives students.
            if (position == 0) {
                return new FriendsFragment();
            } else return new StudentsFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
