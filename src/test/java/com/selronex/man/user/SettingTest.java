/*
 * Tests the settings screen for a logged-in user: the push switch, two web pages, the version
 * check, logout, and that the stored user survives a reopening of the user store. Settings are
 * reached from home through the user tab's gear icon. The home activity is handed back through a
 * one-element array so logout can be checked to close it too. Logout must finish both screens and
 * start the login screen. It must also clear the user, the stored user rows and the cached token.
 */
package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;
import com.selronex.man.login.WxLoginActivity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A finger's quick tap on the view (the push switch reads touches, not clicks). */
    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a quick tap that reaches the switch's
        // touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Moves the main looper one second forward, so work posted by the touch handling,
        // including delayed posts, runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Home of a logged-in user, the user tab, the gear: the settings screen. */
    private SettingActivity openSettings(HomeActivity[] home) {
        // The array is an out-parameter: the caller gets the home activity besides the returned
        // settings screen.
        Backend.login("13800000003");
        home[0] = Screens.open(IntentUtils.createHomeIntent(app));
        LaunchTest.click(home[0], R.id.ll_user);
        LaunchTest.click(home[0], R.id.iv_setting);
        return Screens.next(home[0]);
    }

    @Test
    public void settingsSwitchPushShowPagesAndCheckVersion() {
        SettingActivity settings = openSettings(new HomeActivity[1]);
        assertEquals("0.2.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        tap(settings, R.id.sw_push);
        // After the first tap push is stopped and a delivered message is refused; the second tap
        // must turn it back on.
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(JPushInterface.deliverMessage(app, "t", "m", "{}"));
        tap(settings, R.id.sw_push);
        assertFalse(JPushInterface.isPushStopped(app));

        LaunchTest.click(settings, R.id.rl_user);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        LaunchTest.click(settings, R.id.rl_privacy);
        assertEquals(WebActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        LaunchTest.click(settings, R.id.rl_version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClosesEveryScreenOpensLoginAndForgetsUser() {
        HomeActivity[] home = new HomeActivity[1];
        SettingActivity settings = openSettings(home);
        // Clears activities started while reaching settings, so the next started activity read
        // below is the one logout starts.
        shadowOf(home[0]).clearNextStartedActivities();
        LaunchTest.click(settings, R.id.bt_out);
        assertTrue(settings.isFinishing());
        assertTrue(home[0].isFinishing());
        assertEquals(WxLoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        UserManager manager = UserManager.getInstance();
        assertNull(manager.getUser());
        // Both the in-memory user and the database rows are gone, so reopening the store would not
        // find the user either.
        assertTrue(manager.getDaoSession().getUserEntityDao().loadAll().isEmpty());
        assertNull(PolicyFileCache.getInstance().findByKey("token"));
    }

    @Test
    public void storedUserIsKeptAcrossRestart() {
        UserEntity user = Backend.login("13800000003");
        // A restart: the application's start-up opens the store again.
        UserManager.getInstance().init(app);
        UserEntity kept = UserManager.getInstance().getUser();
        assertEquals(user.getUserId(), kept.getUserId());
        assertEquals("王老师", kept.getNickName());
        assertEquals(user.getToken(), kept.getToken());
        // The kept token still signs the user's calls in.
        UserEntity[] detail = new UserEntity[1];
        // The request carries the reloaded token; success with the same phone shows the kept token
        // is still accepted.
        ApiHelper.getCurrentUser(new HttpCallback<UserEntity>(app, false) {
            @Override
            protected void onSuccess(UserEntity data) {
                detail[0] = data;
            }
        });
        await(() -> detail[0] != null);
        assertEquals("13800000003", detail[0].getPhone());
    }
}
