/*
 * Robolectric tests of behavior the app's screens share: the toolbar back arrow, the loading
 * dialog that follows running calls, refreshes held back while a screen is stopped, and a tab
 * reloading after login. Each test drives real activities against the replacement server from
 * Backend. It then runs the main looper with await until a reply shows up as a toast or as a
 * view's text. TestSampleApplication resets things before each test, so every test starts with the
 * server's seed data and nobody logged in.
 */
package com.selronex.man.base;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;
import com.selronex.man.login.PhoneActivity;
import com.selronex.man.user.UserActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final BackendServer server = Backend.server();

    private static void tapToolbarBack(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks each ImageButton child, which is the form the toolbar's navigation icon takes, so
        // the loop does not depend on the icon's position.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Runs the queued main-looper messages once, so the effects of the click happen before the
        // caller's assertions.
        await(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void toolbarBackClosesTheScreen() {
        Activity settings = Screens.open(IntentUtils.createSettingIntent(app));
        tapToolbarBack(settings);
        assertTrue(settings.isFinishing());
        // The login screen a tab sent the visitor to: leaving it drops the pending login.
        UserManager.getInstance().setNeedLogin(true);
        Activity login = Screens.open(IntentUtils.createWxLoginIntent(app));
        tapToolbarBack(login);
        assertTrue(login.isFinishing());
        assertFalse(UserManager.getInstance().isNeedLogin());
    }

    @Test
    public void loadingDialogShownWhileCallRunsGoneAfter() {
        // Built with a controller instead of Screens.open so the test can pause and stop the
        // screen later.
        ActivityController<PhoneActivity> screen = Robolectric.buildActivity(PhoneActivity.class,
                IntentUtils.createPhoneIntent(app, PhoneActivity.TYPE_LOGIN)).setup();
        PhoneActivity phone = screen.get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900060024");
        phone.findViewById(R.id.tv_auth).performClick();
        // The dialog is added by a fragment transaction, and running the pending transactions
        // makes it findable by its tag at once.
        phone.getSupportFragmentManager().executePendingTransactions();
        DialogFragment loading = (DialogFragment) phone.getSupportFragmentManager().findFragmentByTag("loading");
        assertTrue(loading.getDialog().isShowing());
        // The success toast shows that the reply was handled, and by then the dialog must be gone.
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(phone.getSupportFragmentManager().findFragmentByTag("loading"));
        // A failed reply that arrives after the user left the screen (home key) takes it away too.
        ((EditText) phone.findViewById(R.id.et_code)).setText("000000".equals(server.lastSmsCode("13900060024")) ? "1" : "000000");
        // The typed code always differs from the one the server sent (it is "1" when that code was
        // 000000), so the reply is a failure.
        phone.findViewById(R.id.bt_next).performClick();
        // True while the call runs and false once its reply is handled, as the later assertion
        // checks.
        assertTrue(phone.isPlaying());
        screen.pause().stop();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isPlaying());
        assertNull(phone.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void loadingDialogOfCallsEndingAtOnceIsTakenAway() {
        PhoneActivity phone = Screens.open(IntentUtils.createPhoneIntent(app, PhoneActivity.TYPE_LOGIN));
        // Two start/stop pairs run back to back with no looper turn in between, so the show and
        // dismiss transactions pile up; once they are executed, no dialog may remain.
        phone.play();
        phone.pause();
        phone.play();
        phone.pause();
        phone.getSupportFragmentManager().executePendingTransactions();
        assertNull(phone.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void refreshWaitsUntilTheScreenIsBackInFront() {
        // Logging in first makes the user page load this user's profile and its seeded name.
        Backend.login("13900060026");
        ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class,
                IntentUtils.createUserIntent(app, 1)).setup();
        await(() -> "用户0026".equals(text(page.get(), R.id.tv_name)));
        // The user edits the profile on another screen, which saves it and posts the refresh.
        page.pause().stop();
        boolean[] saved = new boolean[1];
        ApiHelper.modifyUser("小周", null, new HttpCallback<String>(app, false) {
            @Override
            protected void onSuccess(String data) {
                saved[0] = true;
            }
        });
        await(() -> saved[0]);
        // Posted while the page is stopped, so the page must not reload yet; the next assertion
        // checks this through the unchanged name.
        EventBus.getDefault().post(new RefreshEvent());
        await(() -> true);
        assertEquals("用户0026", text(page.get(), R.id.tv_name));
        // Bringing the page back to the front must run the held-back refresh, which shows the name
        // just saved.
        page.restart().resume();
        await(() -> "小周".equals(text(page.get(), R.id.tv_name)));
    }

    @Test
    public void tabLoadsWhenFirstShownAndReloadsWhenShownAfterLogin() {
        // Starts as a first-time visitor, so the lectures tab shows a course and not the
        // no-courses message.
        HomeActivity home = LaunchTest.launchToHome();
        LaunchTest.click(home, R.id.ll_lecture);
        await(() -> Screens.texts(home.getWindow().getDecorView()).contains("居家养老护理基础"));
        assertFalse(Screens.texts(home.getWindow().getDecorView()).contains("您还没有课程"));
        // The visitor logs in from the user tab, then comes back to the lectures.
        LaunchTest.click(home, R.id.ll_user);
        Activity login = Screens.next(home);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900060025");
        LaunchTest.click(login, R.id.tv_auth);
        await(() -> server.lastSmsCode("13900060025") != null);
        ((EditText) login.findViewById(R.id.et_number)).setText(server.lastSmsCode("13900060025"));
        LaunchTest.click(login, R.id.tv_login);
        // The login screen finishing means the login succeeded.
        await(login::isFinishing);
        // Switching to another tab and back shows the lectures again, and after the login they
        // must reload and show the new user's empty course list.
        LaunchTest.click(home, R.id.ll_wiki);
        LaunchTest.click(home, R.id.ll_lecture);
        await(() -> Screens.texts(home.getWindow().getDecorView()).contains("您还没有课程"));
    }
}
