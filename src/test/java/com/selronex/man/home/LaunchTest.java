package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.login.WxLoginActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;

import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The way a first-time visitor goes in: the guide's last page, enter, skip the login, home
     * with the wiki tab open.
     */
    public static HomeActivity launchToHome() {
        Activity phone = enterFromGuide();
        click(phone, R.id.bt_skip);
        HomeActivity home = Screens.next(phone);
        RecyclerView list = home.findViewById(R.id.rc_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        return home;
    }

    /** Launches the app, pages to the guide's last page, taps enter and opens the screen it leads to. */
    static Activity enterFromGuide() {
        Backend.server();
        Activity welcome = Screens.launch();
        ViewPager pager = welcome.findViewById(R.id.vp_view);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Backend.await(() -> true);
        // Each guide page has the enter button; the last page shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.bt_enter);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        await(welcome::isFinishing);
        return Screens.next(welcome);
    }

    @Test
    public void launcherLeadsToHomeWithWikiListFromServer() {
        HomeActivity home = launchToHome();
        // The hot topics of the wiki home come from the server's seed data.
        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("长期护理保险"));
        // The skip is kept: the next start goes straight home.
        assertTrue(enterFromGuide() instanceof HomeActivity);
    }

    @Test
    public void userLoggedInBeforeIsLoggedInAgainAndGoesHome() {
        // The stored copy is stale; the auto-login brings the server's user.
        UserEntity stale = JSON.parseObject(JSON.toJSONString(Backend.login("13800000003")), UserEntity.class);
        stale.setNickName("旧昵称");
        UserManager.getInstance().saveUser(stale);
        assertTrue(enterFromGuide() instanceof HomeActivity);
        assertEquals("王老师", UserManager.getInstance().getUser().getNickName());
    }

    @Test
    public void autoLoginRefusedKeepsStoredUserAndGoesHome() {
        UserEntity expired = JSON.parseObject(JSON.toJSONString(Backend.login("13800000003")), UserEntity.class);
        expired.setToken("0000");
        UserManager.getInstance().saveUser(expired);
        assertTrue(enterFromGuide() instanceof HomeActivity);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTabsSwitchAndSendVisitorToLoginForSocialAndUser() {
        HomeActivity home = launchToHome();
        click(home, R.id.ll_lecture);
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("lecture").isHidden());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("wiki").isHidden());
        for (int tab : new int[]{R.id.ll_social, R.id.ll_user}) {
            click(home, tab);
            assertEquals(WxLoginActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("lecture").isHidden());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("user"));
    }

    @Test
    public void homeRecreatedOnAnotherTabShowsOneTab() {
        Backend.server();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                IntentUtils.createHomeIntent(RuntimeEnvironment.getApplication())).setup();
        click(controller.get(), R.id.ll_lecture);
        // A configuration change: the tab fragments are saved and restored with the new screen.
        HomeActivity home = controller.recreate().get();
        Backend.await(() -> true);
        // The tabs alone: the loading dialog of a call still running is a fragment too.
        long shown = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseFragment && !f.isHidden()).count();
        assertEquals(1, shown);
    }

    @Test
    public void loggedInUserOpensUserTab() {
        Backend.login("13800000003");
        HomeActivity home = Screens.open(IntentUtils.createHomeIntent(RuntimeEnvironment.getApplication()));
        click(home, R.id.ll_user);
        await(() -> Screens.texts(home.getWindow().getDecorView()).contains("王老师"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("wiki").isHidden());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws InterruptedException {
        HomeActivity home = launchToHome();
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The app reads the wall clock: a second back after two seconds only shows the hint again.
        Thread.sleep(2100);
        ShadowToast.reset();
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    /** A tap; then the main looper runs, as between two taps of a user. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.await(() -> true);
    }

    /** The back key as the system delivers it. */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
