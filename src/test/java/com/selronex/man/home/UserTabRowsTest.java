/*
 * Robolectric tests of home's user tab. openUserTab signs in with a phone number, opens home, taps
 * the tab and waits until the header name has been filled from the server. The main test checks a
 * new user's header and unread badge, then taps each row in turn and matches the started screen.
 * The other test checks that a visitor is sent to login instead.
 */
package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.login.WxLoginActivity;
import com.selronex.man.user.CircleListActivity;
import com.selronex.man.user.SettingActivity;
import com.selronex.man.user.UserActivity;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.user.buy.BoughtActivity;
import com.selronex.man.user.collect.CollectActivity;
import com.selronex.man.user.follow.FollowActivity;
import com.selronex.man.user.follow.FollowerActivity;
import com.selronex.man.user.info.ResumeActivity;
import com.selronex.man.user.message.MessageActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.wallet.WalletActivity;
import com.selronex.man.wiki.WikiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserTabRowsTest {

    /** Home opened by a signed-in user, the user tab tapped and its header filled from the server. */
    public static HomeActivity openUserTab(String phone) {
        Backend.login(phone);
        HomeActivity home = Screens.open(IntentUtils.createHomeIntent(RuntimeEnvironment.getApplication()));
        home.findViewById(R.id.ll_user).performClick();
        // All three checks are needed: the fragment exists, its view is created, and the name text
        // is non-empty, which shows the server data has arrived.
        await(() -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("user");
            return tab != null && tab.getView() != null
                    && ((TextView) tab.getView().findViewById(R.id.tv_name)).getText().length() > 0;
        });
        return home;
    }

    @Test
    public void userTabShowsProfileCountsBadgeAndOpensEachRow() {
        HomeActivity home = openUserTab("13900100001");
        // A new user: the server's nickname, no follows or courses, the three notices unread.
        assertEquals("用户0001", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_follow)).getText().toString());
        TextView badge = home.findViewById(R.id.tv_number);
        // The unread badge is filled later than the header, so the test polls for it to show; it
        // then reads "3", for the three unread notices.
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());

        // rows and screens are parallel arrays of 14 entries each: index i pairs a tapped view
        // with the screen it must start.
        int[] rows = {R.id.iv_setting, R.id.rl_user, R.id.ll_follow, R.id.ll_follower, R.id.ll_course,
                R.id.rl_resume, R.id.rl_article, R.id.rl_dynamic, R.id.rl_wiki, R.id.rl_bought,
                R.id.rl_collection, R.id.rl_message, R.id.rl_social, R.id.rl_wallet};
        // Some screens repeat: the user header and the course row both start UserActivity, and the
        // article and dynamic rows both start UserDynamicActivity.
        Class<?>[] screens = {SettingActivity.class, UserActivity.class, FollowActivity.class, FollowerActivity.class,
                UserActivity.class, ResumeActivity.class, UserDynamicActivity.class, UserDynamicActivity.class,
                WikiListActivity.class, BoughtActivity.class, CollectActivity.class, MessageActivity.class,
                CircleListActivity.class, WalletActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // After each tap the looper runs once, so the tap's start call is recorded before it
            // is read.
            await(() -> true);
            // getNextStartedActivity removes the intent it returns, so each row is matched against
            // its own intent only.
            Intent next = shadowOf(home).getNextStartedActivity();
            // The "row i" message names the index that failed; a null intent means that row
            // started nothing.
            assertNotNull("row " + i, next);
            assertEquals("row " + i, screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void visitorIsSentToLoginInsteadOfUserTab() {
        HomeActivity home = LaunchTest.launchToHome();
        home.findViewById(R.id.ll_user).performClick();
        await(() -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), next.getComponent().getClassName());
        // A visitor's tap creates no user fragment.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("user") == null);
    }
}
