/*
 * Runs the home screen's four bottom tabs and keeps one fragment per tab in the fl_fragment
 * container. Tabs switch by hiding and showing fragments, so each tab keeps its state. initData
 * finds the tab fragments again by tag or creates them, fills the per-tab view and icon arrays,
 * and shows the first tab. It then checks the quiz status once, guarded by a cached "first_home"
 * marker. Taps go through onViewClicked to selectTab, which updates colors and icons and calls
 * switchFragment; a quiz reply can show TestDialog and build shareUrl, which a later
 * TestDialogEvent opens.
 */
package com.selronex.man.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.home.bean.TestBean;
import com.selronex.man.home.event.TestDialogEvent;
import com.selronex.man.login.bean.KeyEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.view.TestDialog;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {
    /**
     * Parallel arrays indexed by tab position 0 to 3 (wiki, lecture, social, user). initFragments
     * fills them and selectTab reads them, using currentTab as the index.
     */
    private TextView[] tabTitles = new TextView[4];
    private ImageView[] tabIcons = new ImageView[4];
    int[] normalIconIds = new int[4];
    int[] selectedIconIds = new int[4];

    /**
     * Each tag serves as both the fragment's title and its FragmentManager tag, which is how
     * initFragments finds the same fragments again after the activity is recreated.
     */
    String wikiTag = "wiki", lectureTag = "lecture", socialTag = "social", userTag = "user";

    private BaseFragment currentFragment;
    private BaseFragment wikiFragment;
    private BaseFragment lectureFragment;
    private BaseFragment socialFragment;
    private BaseFragment userFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 puts
     * the first press outside the two-second window.
     */
    private Long lastBackTime = 0L;
    /**
     * Built by showTestDialog and opened by onMessageEvent when the dialog reports back.
     */
    private String shareUrl;

    @BindView(R.id.iv_wiki)
    ImageView mIvWiki;
    @BindView(R.id.tv_wiki)
    TextView mTvWiki;
    @BindView(R.id.iv_lecture)
    ImageView mIvLecture;
    @BindView(R.id.tv_lecture)
    TextView mTvLecture;
    @BindView(R.id.iv_social)
    ImageView mIvSocial;
    @BindView(R.id.tv_social)
    TextView mTvSocial;
    @BindView(R.id.iv_user)
    ImageView mIvUser;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.fl_fragment)
    FrameLayout mFlFragment;

    /**
     * Index of the highlighted tab; it starts at 0 to match the wiki tab shown first.
     */
    private int currentTab = 0;
    @BindColor(R.color.home_text_normal)
    int mTextNormal;
    @BindColor(R.color.home_text_select)
    int mTextSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initFragments();

        fetchHomeNotice();
    }

    private void initFragments() {
        Beta.checkUpgrade(false, true);
        setImmersiveMode(true);

        // 获取上次存储的Fragment
        wikiFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(wikiTag);
        lectureFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(lectureTag);
        socialFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(socialTag);
        userFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(userTag);

        // A tag lookup returns null on a first launch, so a new fragment is created and given its
        // tag as title; switchFragment later adds it under that title.
        if (wikiFragment == null) {
            wikiFragment = new WikiFragment();
            wikiFragment.setTitle(wikiTag);
        }
        if (lectureFragment == null) {
            lectureFragment = new LectureFragment();
            lectureFragment.setTitle(lectureTag);
        }
        if (socialFragment == null) {
            socialFragment = new SocialFragment();
            socialFragment.setTitle(socialTag);
        }
        if (userFragment == null) {
            userFragment = new UserFragment();
            userFragment.setTitle(userTag);
        }

        tabIcons[0] = mIvWiki;
        tabIcons[1] = mIvLecture;
        tabIcons[2] = mIvSocial;
        tabIcons[3] = mIvUser;

        tabTitles[0] = mTvWiki;
        tabTitles[1] = mTvLecture;
        tabTitles[2] = mTvSocial;
        tabTitles[3] = mTvUser;

        normalIconIds[0] = R.mipmap.home_wiki;
        normalIconIds[1] = R.mipmap.home_lecture;
        normalIconIds[2] = R.mipmap.home_social;
        normalIconIds[3] = R.mipmap.home_user;

        selectedIconIds[0] = R.mipmap.home_wiki_select;
        selectedIconIds[1] = R.mipmap.home_lecture_select;
        selectedIconIds[2] = R.mipmap.home_social_select;
        selectedIconIds[3] = R.mipmap.home_user_select;

        // currentTab is already 0, so selectTab(0) returns at its equality check and changes no
        // colors or icons. The explicit switchFragment call is what puts the wiki fragment on
        // screen.
        selectTab(0);
        switchFragment(wikiFragment);
    }

    protected void selectTab(int which) {
        // Visitors may open only tabs 0 and 1. Tapping tab 2 or 3 flags that login is needed and
        // starts the intent from createWxLoginIntent, leaving currentTab and the shown fragment
        // unchanged.
        if (which >= 2 && UserManager.getInstance().getUserType() == UserManager.USER_TYPE_VISITOR) {
            UserManager.getInstance().setNeedLogin(true);
            startActivity(IntentUtils.createWxLoginIntent(this));
            return;
        }
        if (currentTab == which) {
            return;
        }
        // The old tab gets its normal color and icon back before the new one is highlighted. For
        // example, moving from 0 to 1 resets tabTitles[0] and tabIcons[0], then sets index 1 to
        // mTextSelect and selectedIconIds[1].
        tabTitles[currentTab].setTextColor(mTextNormal);
        tabTitles[which].setTextColor(mTextSelect);
        tabIcons[currentTab].setImageResource(normalIconIds[currentTab]);
        tabIcons[which].setImageResource(selectedIconIds[which]);

        currentTab = which;

        BaseFragment fragment;
        // Maps the index to its fragment; any value outside 0 to 3 falls back to the wiki
        // fragment.
        switch (which) {
            case 0:
                fragment = wikiFragment;
                break;
            case 1:
                fragment = lectureFragment;
                break;
            case 2:
                fragment = socialFragment;
                break;
            case 3:
                fragment = userFragment;
                break;
            default:
                fragment = wikiFragment;
                break;
        }

        switchFragment(fragment);
    }

    private void fetchHomeNotice() {
        PolicyFileCache cache = PolicyFileCache.getInstance();
        // Without a logged-in user nothing is fetched and the first_home marker is not written, so
        // the check can run again later.
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        KeyEntity entity = cache.findByKey("first_home");
        // The marker is saved before the request. The quiz status is therefore requested only when
        // no marker was found, and this method does not retry a failed request once the marker
        // exists.
        cache.save(new KeyEntity(AppConstants.KEY_ENTITY_ID, "first_home", "first_home"));
        if (entity != null) {
            return;
        }
        ApiHelper.getQuizResultStatus(new HttpCallback<TestBean>(this, false) {
            @Override
            protected void onSuccess(TestBean model) {
                showTestDialog(model);
            }
        });
    }

    private void showTestDialog(TestBean model) {
        UserEntity user = UserManager.getInstance().getUser();
        String status = model.getStatus();
        String showStatus;
        // Status "-1" is sent to the web page as status 2 and "0" as status 1. Any other status
        // shows no dialog and leaves shareUrl unchanged.
        if ("-1".equals(status)) {
            showStatus = "2";
        } else if ("0".equals(status)) {
            showStatus = "1";
        } else {
            return;
        }
        KeyEntity token = PolicyFileCache.getInstance().findByKey("token");
        // Only the nickname is URL-encoded. For example, status "0" yields the model url followed
        // by ?userId=<id>&token=<token>&status=1&nickName=<encoded nickname>.
        shareUrl = model.getUrl() + String.format("?userId=%1$s&token=%2$s&status=%3$s&nickName=%4$s",
                String.valueOf(user.getUserId()), token.getValue(), showStatus, Uri.encode(user.getNickName()));
        // An existing dialog under the "KEY1" tag is reused as it is; only a new one gets the raw
        // status, not showStatus, in its arguments.
        TestDialog dialog = (TestDialog) getSupportFragmentManager().findFragmentByTag("KEY1");
        if (dialog == null) {
            dialog = new TestDialog();
            Bundle b = new Bundle();
            b.putString("KEY1", status);
            dialog.setArguments(b);
        }
        dialog.show(getSupportFragmentManager(), "KEY1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TestDialogEvent event) {
        // Runs on the main thread and opens the web test page with the shareUrl last built by
        // showTestDialog.
        startActivity(IntentUtils.createWebTestIntent(HomeActivity.this, shareUrl));
    }


    @OnClick({R.id.ll_wiki, R.id.ll_lecture, R.id.ll_social, R.id.ll_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wiki:
                selectTab(0);
                break;
            case R.id.ll_lecture:
                selectTab(1);
                break;
            case R.id.ll_social:
                selectTab(2);
                break;
            case R.id.ll_user:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    private void switchFragment(BaseFragment newFragment) {
        // Identity check: reselecting the fragment already shown commits no transaction.
        if (currentFragment == newFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other added tab is hidden, not only currentFragment: after a restore the tab that
        // was showing comes back shown while currentFragment is still null.
        for (BaseFragment tab : new BaseFragment[]{wikiFragment, lectureFragment, socialFragment, userFragment}) {
            if (tab != newFragment && tab.isAdded()) {
                transaction.hide(tab);
            }
        }
        currentFragment = newFragment;
        if (!currentFragment.isAdded()) {
            // The fragment is added under its title so initFragments can find it by tag after
            // recreation; hide, add and show all go in one commit.
            transaction.add(R.id.fl_fragment, newFragment, newFragment.getTitle()).show(newFragment).commit();
        } else {
            transaction.show(newFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so its share or login flows receive results returned
        // to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean interceptBackPressed() {
        // 判断用户是否是两秒内点击的两次
        if (System.currentTimeMillis() - lastBackTime < 2000) {
            finish();
        } else {
            lastBackTime = System.currentTimeMillis();
            ToastUtils.showShortToastRes(this, R.string.exit_app_hint);
            // true tells the caller the press was consumed; after finish() the method returns
            // false instead.
            return true;
        }
        return false;
    }
}
