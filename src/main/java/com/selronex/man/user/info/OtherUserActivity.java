/*
 * Shows another user's home page for a user id string passed in the intent. It has a header filled
 * from a server call, a follow toggle, and three pager tabs, each built for the same id. initData
 * reads the id before it builds the pager and starts loading, because both use it. loadUser passes
 * the parsed user to showUser, which sets the follow state that toggleFollow later flips. A click
 * on the follow button goes through ClickAspect by way of OtherUserFollowClickListener and
 * OtherUserFollowClickClosure before it reaches toggleFollow.
 */
package com.selronex.man.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.info.fragment.FollowerFragment;
import com.selronex.man.user.info.fragment.LearningFragment;
import com.selronex.man.user.info.fragment.UserInfoFragment;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Another user's page: header (avatar, nickname, description) with a follow button, and the tabs
 * profile (UserInfoFragment), learning (LearningFragment) and followers (FollowerFragment) for
 * that user.
 */
public class OtherUserActivity extends PaddingToolbarActivity {

    /**
     * Order must match getItem.
     */
    public static final String[] TAB_TITLES = {"资料", "学习", "粉丝"};

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_focus)
    TextView mTvFocus;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    /**
     * A suffix joined to the nickname to form the toolbar title.
     */
    @BindString(R.string.home_page)
    String mHomePage;

    /**
     * Held as text; showUser compares it with the signed-in user's numeric id converted to a
     * string.
     */
    private String userId;
    /**
     * Stays false until showUser copies youFollow. toggleFollow sends its opposite and flips it
     * only after a successful response.
     */
    private boolean followed;

    /**
     * initData reads the extra under the same KEY1. A missing extra leaves userId null for every
     * tab and request.
     */
    public static Intent newIntent(Context context, String userId) {
        Intent intent = new Intent(context, OtherUserActivity.class);
        intent.putExtra("KEY1", userId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        userId = getIntent().getStringExtra("KEY1");

        // All three pages keep their views: BaseFragment registers with EventBus in onCreateView,
        // so a page whose view was destroyed and created again would register twice and throw.
        mVpPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        // UserPagerAdapter reads userId when it creates each page, so userId must be set above
        // first.
        mVpPager.setAdapter(new UserPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mVpPager);
        CommonUtils.setupDefaultTabs(mTabLayout);

        // The binding attaches no click to tv_focus, so this woven listener is the only route to
        // toggleFollow.
        mTvFocus.setOnClickListener(new OtherUserFollowClickListener(this));
        loadUser();
    }

    /**
     * The header comes from the "user" entry of the user's home data (user/home.do, type 1).
     */
    private void loadUser() {
        // The response is a map of JSON strings; only its "user" entry is used here.
        ApiHelper.getUserHome(1, userId, new HttpCallback<Map<String, String>>(this, false) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                // fastjson returns null for a missing "user" entry, so showUser is skipped and the
                // header keeps its layout defaults.
                UserEntity user = com.alibaba.fastjson.JSON.parseObject(data.get("user"), UserEntity.class);
                if (user != null) {
                    showUser(user);
                }
            }
        });
    }

    private void showUser(UserEntity user) {
        // The title is the nickname followed by the home_page text. A null nickname shows as the
        // word null.
        mTvTitle.setText(user.getNickName() + mHomePage);
        mTvName.setText(user.getNickName());
        mTvDes.setText(user.getUserDes());
        ImageLoaderUtils.loadHeadImage(this, user.getUserHeadImg(), mIvHead);

        followed = user.getYouFollow();
        // One's own page has no follow button: the server refuses a self-follow.
        UserEntity me = UserManager.getInstance().getUser();
        // Compares as text: signed-in id 42 matches only the string "42", so "042" still shows the
        // button. With no signed-in user, the button is shown.
        boolean self = me != null && String.valueOf(me.getUserId()).equals(userId);
        mTvFocus.setVisibility(self ? View.GONE : View.VISIBLE);
        CommonUtils.setFocusState(this, mTvFocus, followed);
    }

    /**
     * Sends the opposite of the current state (user/follow.do); the button flips only on success.
     */
    void toggleFollow() {
        // Sends the opposite of the current state: with followed false it asks to follow, and on
        // success followed becomes true. A failed call leaves the flag and the button as they
        // were.
        ApiHelper.followUser(userId, !followed, new HttpCallback<String>(this, false) {
            @Override
            protected void onSuccess(String data) {
                followed = !followed;
                CommonUtils.setFocusState(OtherUserActivity.this, mTvFocus, followed);
                // The follower lists (this page's tab too) and my follow list reload on this.
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    /**
     * Builds each tab's fragment for the same userId.
     */
    class UserPagerAdapter extends FragmentPagerAdapter {
        UserPagerAdapter(@NonNull FragmentManager fm) {
            // Only the visible page is resumed; the other kept pages are held at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to the profile and learning pages, and every other position
            // maps to the followers page. This order must match TAB_TITLES.
            if (position == 0) {
                return UserInfoFragment.newInstance(userId);
            } else if (position == 1) {
                return LearningFragment.newInstance(userId);
            } else {
                return FollowerFragment.newInstance(userId);
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The pager only asks for positions below getCount, so the index stays within
            // TAB_TITLES.
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array, so a new title needs a matching branch
            // in getItem.
            return TAB_TITLES.length;
        }
    }

    /**
     * The follow button's listener, woven with ClickAspect: onClick hands the click to the aspect
     * through OtherUserFollowClickClosure, which runs onClickBody.
     */
    static class OtherUserFollowClickListener implements View.OnClickListener {
        /**
         * Describes onClick's signature once for the class and is shared by every join point it
         * creates.
         */
        private static final JoinPoint.StaticPart onClickStaticPart;
        /**
         * The activity whose toggleFollow a click runs, held for as long as the listener lives.
         */
        final OtherUserActivity activity;

        static {
            Factory factory = new Factory("OtherUserActivity.java", OtherUserFollowClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                    "com.selronex.man.user.info.OtherUserActivity$OtherUserFollowClickListener", "android.view.View", "v", "", "void"), 206);
        }

        OtherUserFollowClickListener(OtherUserActivity activity) {
            this.activity = activity;
        }

        /**
         * Reached from OtherUserFollowClickClosure.run with the state it was given; it calls
         * toggleFollow on the stored activity.
         */
        static void onClickBody(OtherUserFollowClickListener listener, View view, JoinPoint joinPoint) {
            listener.activity.toggleFollow();
        }

        @Override
        public void onClick(View view) {
            // A new join point for each click carries this listener and the clicked view to the
            // aspect.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                // The state array holds the listener, the view and the join point in the order the
                // closure's run reads them. toggleFollow runs only if ClickAspect's aroundClick
                // proceeds through the closure.
                ClickAspect.aspectOf().aroundClick(new OtherUserFollowClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }
    }
}
