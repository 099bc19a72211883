/*
 * Shows the signed-in user's profile and a list of account entries. When first visible it pads the
 * header below the status bar and issues two requests: the unread message count, which drives a
 * badge, and the current user, which is saved in UserManager and rendered. Row taps open other
 * screens through IntentUtils, while the quiz row first asks the server for a URL and status and
 * then opens a web page built from the stored user and token. Refresh and message events only set
 * a flag; reload repeats both requests.
 */
package com.selronex.man.home;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.home.bean.TestBean;
import com.selronex.man.login.bean.KeyEntity;
import com.selronex.man.user.UserActivity;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.WikiListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment {

    @BindView(R.id.rl_user)
    RelativeLayout mRlUser;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_follower)
    TextView mTvFollower;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.rl_school)
    View mRlSchool;

    private boolean mFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }


    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        adjustTopPadding();
        loadData();
    }

    /**
     * The status bar height becomes top padding of the header itself, so its background extends up
     * behind the offset; it is computed once and the listener removed.
     */
    private void adjustTopPadding() {
        mRlUser.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        Window window = getActivity().getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(r);
                        int top = r.top;
                        View contentView = window.findViewById(android.R.id.content);
                        int contentTop = contentView.getTop();
                        // With a frame top of 63 px and a content top of 0 the difference is -63,
                        // giving 63 px of padding.
                        int statusBarHigh = contentTop - top;
                        mRlUser.setPadding(0, Math.abs(statusBarHigh), 0, 0);
                        mRlUser.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void loadData() {
        ApiHelper.getNewMessageLines(new HttpCallback(getActivity(), false) {
            @Override
            protected void onSuccess(Object o) {
                // The callback is untyped, so the result arrives as Object and is cast to String
                // before reaching the badge.
                showCount((String) o);
            }

            protected void showCount(String num) {
                // Null, empty or exactly "0" hides the badge; any other text, such as "12", is
                // shown as it is.
                if (TextUtils.isEmpty(num) || "0".equals(num)) {
                    mTvNumber.setVisibility(View.GONE);
                } else {
                    mTvNumber.setVisibility(View.VISIBLE);
                    mTvNumber.setText(num);
                }
            }
        });
        ApiHelper.getCurrentUser(new HttpCallback<UserEntity>(getActivity(), false) {
            @Override
            protected void onSuccess(UserEntity user) {
                // Saved before rendering so the quiz entry can later read this same user from
                // UserManager.
                UserManager.getInstance().saveUser(user);
                showUserInfo(user);
            }
        });
    }

    private void showUserInfo(UserEntity user) {
        mTvName.setText(user.getNickName());
        ImageLoaderUtils.loadImage(user.getUserHeadImg(), mIvHead);
        // Concatenating with "" turns each count into its decimal text for setText.
        mTvFollow.setText(user.getFollowingNum() + "");
        mTvFollower.setText(user.getFollowNum() + "");
        mTvCourse.setText(user.getCourseOrderNum() + "");
        // The description row is hidden when the text is null or empty, but its text is set either
        // way.
        mTvDes.setVisibility(TextUtils.isEmpty(user.getUserDes()) ? View.GONE : View.VISIBLE);
        mTvDes.setText(user.getUserDes());
        // The school row appears whenever a school object is present, whatever it contains.
        mRlSchool.setVisibility(user.getSchool() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the user_setting menu entries to the options menu.
        inflater.inflate(R.menu.user_setting, menu);
    }

    @OnClick({R.id.iv_setting, R.id.rl_user, R.id.ll_follow, R.id.ll_follower, R.id.ll_course, R.id.rl_bought,
            R.id.rl_message, R.id.rl_wiki, R.id.rl_social, R.id.rl_collection, R.id.rl_dynamic, R.id.rl_article,
            R.id.rl_wallet, R.id.rl_test, R.id.rl_school, R.id.rl_resume})
    public void onViewClicked(View view) {
        // Each of the sixteen bound ids has its own case, so the default branch is reached only by
        // an id that is not bound.
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(IntentUtils.createSettingIntent(getActivity()));
                break;
            // This row and the course row open the same UserActivity, told apart by TYPE_INFO
            // versus TYPE_LEARNING.
            case R.id.rl_user:
                //我的信息
                startActivity(IntentUtils.createUserIntent(getActivity(), UserActivity.TYPE_INFO));
                break;
            case R.id.ll_follow:
                //关注
                startActivity(IntentUtils.createFollowIntent(getActivity()));
                break;
            case R.id.ll_follower:
                //粉丝
                startActivity(IntentUtils.createFollowerIntent(getActivity()));
                break;
            case R.id.rl_resume:
                //我的简历
                startActivity(IntentUtils.createResumeIntent(getActivity()));
                break;
            // Article and dynamic rows both open UserDynamicActivity, differing only in the type
            // passed.
            case R.id.rl_article:
                startActivity(IntentUtils.createUserDynamicIntent(getActivity(), UserDynamicActivity.TYPE_ARTICLE));
                break;
            case R.id.rl_dynamic:
                //我的动态
                startActivity(IntentUtils.createUserDynamicIntent(getActivity(), UserDynamicActivity.TYPE_DYNAMIC));
                break;
            case R.id.rl_wiki:
                startActivity(IntentUtils.createWikiListIntent(getActivity(), 0, WikiListActivity.TYPE_FOCUS));
                break;
            case R.id.ll_course:
                startActivity(IntentUtils.createUserIntent(getActivity(), UserActivity.TYPE_LEARNING));
                break;
            case R.id.rl_bought:
                startActivity(IntentUtils.createBoughtIntent(getActivity()));
                break;
            case R.id.rl_collection:
                //我的收藏
                startActivity(IntentUtils.createCollectIntent(getActivity()));
                break;
            case R.id.rl_message:
                //我的消息
                startActivity(IntentUtils.createMessageIntent(getActivity()));
                break;
            case R.id.rl_school:
                //我的学校
                startActivity(IntentUtils.createSchoolIntent(getActivity()));
                break;
            case R.id.rl_social:
                //我的圈子
                startActivity(IntentUtils.createCircleListIntent(getActivity()));
                break;
            case R.id.rl_wallet:
                //我的资产
                startActivity(IntentUtils.createWalletIntent(getActivity()));
                break;
            case R.id.rl_test:
                // The page URL is known only after the quiz-status request succeeds, so the screen
                // is opened from the callback.
                ApiHelper.getQuizResultStatus(new HttpCallback<TestBean>(getActivity(), false) {
                    @Override
                    protected void onSuccess(TestBean testBean) {
                        // User and token come from local stores: the user saved by getCurrentUser
                        // and the token cached under the "token" key.
                        UserEntity user = UserManager.getInstance().getUser();
                        KeyEntity token = PolicyFileCache.getInstance().findByKey("token");
                        String testUrl = testBean.getUrl();
                        // Positional placeholders fill userId, token, status and nickName; all but
                        // status go through Uri.encode. Status "-1" maps to "2" and any other
                        // value to "1", so userId 7, nickname "A B" and status "-1" give
                        // "?userId=7&token=…&status=2&nickName=A%20B".
                        String parameters = String.format("?userId=%1$s&token=%2$s&status=%3$s&nickName=%4$s", Uri.encode(user.getUserId() + ""),
                                Uri.encode(token.getValue()), "-1".equals(testBean.getStatus()) ? "2" : "1", Uri.encode(user.getNickName()));
                        // The parameters start with "?", so the server URL must not already carry
                        // a query string.
                        testUrl += parameters;
                        Intent intent = IntentUtils.createWebTestIntent(getActivity(), testUrl);
                        startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Sets the inherited needsRefresh flag rather than fetching at once; reload below does the
        // fetching.
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.selronex.man.user.message.MessageEvent event) {
        // A new message marks a refresh whether or not the badge is showing, so reload() fetches
        // the unread count again.
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        // After the base reload, both requests run again, refreshing the badge and the profile.
        super.reload();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to this
        // fragment once it is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
