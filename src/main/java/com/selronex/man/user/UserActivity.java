/*
 * Profile screen with a header showing avatar, name and description above one fragment chosen by
 * the launch intent. initData first places the fragment under the tag USER, reusing one already
 * registered under that tag. It then requests user data from ApiHelper.getCurrentUser to fill the
 * header, and reload() repeats only that request. openTransactionDetail asks for a chain hash for
 * the logged-in user's id and opens it as a web page.
 */
package com.selronex.man.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.info.fragment.LearningFragment;
import com.selronex.man.user.info.fragment.UserInfoFragment;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 其他用户界面
 */
public class UserActivity extends PaddingToolbarActivity {
    /**
     * This one tag is used both to find a restored fragment and to add a new one, so a recreated
     * activity reuses its fragment instead of adding a second.
     */
    public static final String FRAGMENT_TAG = "USER";
    public static final int TYPE_INFO = 1;
    /**
     * These are values for the KEY1 extra; any value other than TYPE_INFO, not just TYPE_LEARNING,
     * selects the learning fragment.
     */
    public static final int TYPE_LEARNING = 16;

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;

    /**
     * Puts type in the KEY1 extra; initFragment reads it and defaults to TYPE_INFO when it is
     * absent.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("KEY1", type);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        initFragment();
        loadUserInfo();
    }

    private void initFragment() {
        setImmersiveMode(true);

        Intent intent = getIntent();
        int type = intent.getIntExtra("KEY1", TYPE_INFO);
        // The cast to BaseFragment throws if a fragment of another type is registered under this
        // tag.
        Fragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            if (type == TYPE_INFO) {
                fragment = UserInfoFragment.newInstance("");
            } else {
                fragment = LearningFragment.newInstance("");
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment found by tag is already attached, so it is only shown; adding it again would
        // fail.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_layout, fragment, FRAGMENT_TAG).show(fragment).commit();
        } else {
            transaction.show(fragment).commit();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Fills in name, avatar and description. Called on start and again from reload().
        ApiHelper.getCurrentUser(new HttpCallback<UserEntity>(this, false) {
            @Override
            protected void onSuccess(UserEntity data) {
                mTvName.setText(data.getNickName());
                ImageLoaderUtils.loadImage(data.getUserHeadImg(), mIvHead);
                mTvDes.setText(data.getUserDes());
            }
        });
    }

    public void openTransactionDetail() {
        // Passes the logged-in user's id as a string with 1 as the second argument. The response
        // data is cast to String and appended to the chain_page_url resource to form the opened
        // URL.
        ApiHelper.getChainHash(String.valueOf(UserManager.getInstance().getUser().getUserId()), 1, new HttpCallback(this, false) {
            @Override
            protected void onSuccess(Object data) {
                String url = UserActivity.this.getString(R.string.chain_page_url) + (String) data;
                startActivity(IntentUtils.createWebIntent(UserActivity.this, url));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only sets a flag; the header is reloaded in reload(), not here.
        pendingRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        loadUserInfo();
    }

    /**
     * With SOURCE retention the compiler discards this annotation, so it has no effect at runtime.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ActivityMarker {
    }
}
