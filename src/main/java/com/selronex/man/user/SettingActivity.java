/*
 * Settings screen that shows the app version, a push on/off switch and a hint when system
 * notifications are off, and handles taps on the service, agreement, privacy, version, logout and
 * hint rows. initData fills the views from the current state and only then attaches the switch
 * listener. onRestart refreshes the same state, for example after the user comes back from the
 * notification settings that the hint opens. Taps arrive from the generated binding, which calls
 * onViewClicked with the tapped view.
 */
package com.selronex.man.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.event.CloseEvent;
import com.selronex.man.BuildConfig;
import com.suke.widget.SwitchButton;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends ToolbarActivity {
    @BindView(R.id.sw_push)
    SwitchButton mSwPush;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindString(R.string.the_latest_version)
    String mVersionHint;

    @Override
    protected void onTitleBound(TextView mTvTitle) {
        mTvTitle.setText("设置");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        refreshStatus();
        bindPushSwitch();
    }

    /**
     * 刷新状态
     */
    private void refreshStatus() {
        mTvVersion.setText(BuildConfig.VERSION_NAME);
        // The switch shows on whenever the push SDK does not report push as stopped.
        mSwPush.setChecked(!JPushInterface.isPushStopped(this));
        boolean hasPermission = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The hint is visible only while the system reports notifications disabled for this app;
        // tapping it calls openNotificationSettings.
        mTvHint.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
    }

    /**
     * Attached after refreshStatus has set the initial checked state, so that first setChecked
     * cannot reach this listener.
     */
    private void bindPushSwitch() {
        mSwPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on resumes push and turning it off stops it, each with this
                // activity as context.
                if (isChecked)
                    JPushInterface.resumePush(SettingActivity.this);
                else
                    JPushInterface.stopPush(SettingActivity.this);
            }
        });
    }

    @OnClick({R.id.rl_service, R.id.rl_user, R.id.rl_privacy, R.id.rl_version, R.id.bt_out, R.id.tv_hint, R.id.tv_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_service:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_user:
                IntentUtils.startIntent(this, IntentUtils.createWebIntent(this, "http://app.example/h5/userAgreement2.html"));
                break;
            case R.id.rl_privacy:
                IntentUtils.startIntent(this, IntentUtils.createWebIntent(this, "http://app.example/h5/privacyPolicy2.html"));
                break;
            case R.id.rl_version:
                UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
                // only ask Bugly to upgrade when it knows a version code above this build's
                if (upgradeInfo == null || upgradeInfo.versionCode <= BuildConfig.VERSION_CODE) {
                    // A null upgrade info counts as having no newer version. Example: with
                    // VERSION_CODE 12, an info code of 12 shows this toast, while 13 calls
                    // checkUpgrade.
                    ToastUtils.showShortToast(this, mVersionHint);
                } else {
                    Beta.checkUpgrade(true, false);
                }
                break;
            case R.id.bt_out:
                // The session is cleared first, then a CloseEvent is posted for subscribers, and
                // the login screen is started last.
                UserManager.getInstance().logout(this);
                EventBus.getDefault().post(new CloseEvent());
                startActivity(IntentUtils.createWxLoginIntent(this));
                break;
            case R.id.tv_hint:
                openNotificationSettings();
                break;
        }
    }


    /**
     * Chooses the intent extras by API level: O and above get the Settings constants, M up to O
     * get literal extra keys, and lower levels get an intent with no action. Any exception while
     * building or starting it falls back to the app details settings screen.
     */
    public void openNotificationSettings() {
        try {
            Intent intent = new Intent();

            //android 8.0 系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // The fallback's startActivity is outside any try, so an exception here propagates to
            // the caller.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the version, the push state and the notification permission, since they may
        // have changed in system settings while the activity was stopped.
        refreshStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }
}
