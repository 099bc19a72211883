/*
 * Robolectric test of the message centre reached from the home screen's user tab. It logs in,
 * waits for the unread badge, opens the message screen and taps notice and message rows by title.
 * Each tap is checked for the class and extras of the screen it starts. Resuming home afterwards
 * must refetch the count and hide the badge. open and shownList both wait on asynchronous replies
 * through Backend.await.
 */
package com.selronex.man.user.message;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.video.LiveActivity;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.social.SocialContentActivity;
import com.selronex.man.user.Lists;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.view.ShareWebActivity;
import com.selronex.man.wiki.WikiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void noticesAndMessagesOpenTheirPagesAndClearTheUnreadCount() {
        Backend.login("13800000003");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                IntentUtils.createHomeIntent(RuntimeEnvironment.getApplication())).setup();
        // Switching to the user tab creates its views, so tv_number is first awaited to exist and
        // then to become visible.
        home.get().findViewById(R.id.ll_user).performClick();
        await(() -> home.get().findViewById(R.id.tv_number) != null);
        View badge = home.get().findViewById(R.id.tv_number);
        await(() -> badge.getVisibility() == View.VISIBLE);

        home.get().findViewById(R.id.rl_message).performClick();
        // Home is paused and stopped as when the message screen covers it; the later
        // restart().resume() runs the lifecycle that fetches the count again.
        home.pause().stop();
        MessageActivity screen = Screens.next(home.get());
        RecyclerView notices = shownList(screen);
        Intent next = open(screen, notices, "养老知识专栏上新");
        assertEquals(WikiListActivity.class.getName(), next.getComponent().getClassName());
        // The wiki notice carries its category as the int extra KEY2; -1 as default makes a
        // missing extra fail.
        assertEquals(1, next.getIntExtra("KEY2", -1));
        next = open(screen, notices, "直播预告");
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        // The live notice passes the live's id as a long extra KEY1.
        assertEquals(1L, next.getLongExtra("KEY1", -1));
        next = open(screen, notices, "实训开班");
        assertEquals(ShareWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("KEY2"));

        ((ViewPager) screen.findViewById(R.id.vp_pager)).setCurrentItem(1);
        // The second tab has its own list, so shownList is called again after the pager moves.
        next = open(screen, shownList(screen), "新的评论");
        assertEquals(SocialContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("61", next.getStringExtra("KEY1"));

        // Back on the user tab, the count is fetched again: all read, the badge goes.
        home.restart().resume();
        await(() -> badge.getVisibility() == View.GONE);
    }

    /** Taps the row showing the title and returns the screen it started. */
    private static Intent open(MessageActivity screen, RecyclerView list, String title) {
        // Loops over the adapter's data size rather than the RecyclerView's children, with
        // Lists.row fetching row i. The first row whose texts contain the title is clicked, and
        // the intent it started is taken off the shadow. Each call therefore consumes one started
        // intent. If no row matches, the test fails with the missing title.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            View row = Lists.row(list, i);
            if (Screens.texts(row).contains(title)) {
                row.performClick();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The list of the tab on screen, once its reply has filled it. */
    private static RecyclerView shownList(MessageActivity screen) {
        // Only resumed fragments with a view are considered, which singles out the tab on screen;
        // if several match, the last one wins. The wait ends once that list's adapter holds data.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rc_list);
                }
            }
            return list[0] != null && list[0].getAdapter() != null
                    && !((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().isEmpty();
        });
        return list[0];
    }
}
