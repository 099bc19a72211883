package com.selronex.man.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

/**
 * The launcher: guide pages, the last one with an enter button that goes on into the app.
 */
public class WelcomeActivity extends BaseActivity {

    /** Title and text of each guide page. */
    private static final String[][] PAGES = {
            {"学课程", "名师课程，随时随地学习"},
            {"查百科", "政策、公司、人物，行业知识一查便知"},
            {"交朋友", "加入圈子，和同学一起成长"}};

    @BindView(R.id.vp_view)
    ViewPager mVpView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        mVpView.setAdapter(new GuidePagerAdapter());
    }

    /**
     * A user who logged in before is refreshed from the server (auto-login) and saved, then home
     * opens, also when the refresh fails (the stored user stays). A visitor who skipped login
     * before goes home; a first-time visitor gets the login screen, which offers the skip.
     */
    void enter() {
        UserManager manager = UserManager.getInstance();
        if (manager.isLoggedIn()) {
            ApiHelper.autoLogin(new HttpCallback<UserEntity>(this) {
                @Override
                protected void onSuccess(UserEntity user) {
                    UserManager.getInstance().saveUser(user);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    open(IntentUtils.createHomeIntent(WelcomeActivity.this));
                }
            });
        } else if (manager.hasEntered()) {
            open(IntentUtils.createHomeIntent(this));
        } else {
            open(IntentUtils.createPhoneIntent(this, PhoneActivity.TYPE_LOGIN));
        }
    }

    private void open(Intent intent) {
        startActivity(intent);
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_welcome_page, container, false);
            ((TextView) page.findViewById(R.id.tv_title)).setText(PAGES[position][0]);
            ((TextView) page.findViewById(R.id.tv_des)).setText(PAGES[position][1]);
            if (position == PAGES.length - 1) {
                View enter = page.findViewById(R.id.bt_enter);
                enter.setVisibility(View.VISIBLE);
                enter.setOnClickListener(new WelcomeEnterClickListener(WelcomeActivity.this));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
