/*
 * Tests the followers screen and the follows screen, whose friends and lecturers sit on two
 * ViewPager tabs. shownList finds the RecyclerView of the resumed fragment and waits for its first
 * rows. Tests toggle follow on a follower row against the server's user marks and check the
 * intents that rows start. Another drives a FollowActivity through pause, stop, restart and resume
 * by hand, so that an unfollow on another user's page reloads the list on return.
 */
package com.selronex.man.user.follow;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.content.TeacherActivity;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.user.Lists;
import com.selronex.man.user.info.OtherUserActivity;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void myFollowersListFollowsBackAndOpensTheFollower() {
        Backend.login("13800000002");
        FollowerActivity screen = Screens.open(IntentUtils.createFollowerIntent(RuntimeEnvironment.getApplication()));
        View row = Lists.row(shownList(screen), 0);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("我的粉丝", "王老师", "实训班辅导员")));
        TextView focus = row.findViewById(R.id.tv_focus);
        // In the seed, the first follower is already followed back.
        assertEquals("已关注", focus.getText().toString());

        focus.performClick();
        // The same TextView is read after each reply, so the label is rebound in place; each tap
        // is checked on screen and in the server's mark for user 2 following user 3.
        await(() -> "+ 关注".contentEquals(focus.getText()));
        assertFalse(Backend.server().marked("user", 2, "3"));
        // Following again puts the seed back for other tests.
        focus.performClick();
        await(() -> "已关注".contentEquals(focus.getText()));
        assertTrue(Backend.server().marked("user", 2, "3"));

        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("KEY1"));
    }

    @Test
    public void myFollowsListFriendsAndLecturers() {
        Backend.login("13800000002");
        FollowActivity screen = Screens.open(IntentUtils.createFollowIntent(RuntimeEnvironment.getApplication()));
        View friend = Lists.row(shownList(screen), 0);
        // The friend row shows exactly these two texts, in this order.
        assertEquals(List.of("王老师", "实训班辅导员"), Screens.texts(friend));
        friend.performClick();
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("KEY1"));

        ((ViewPager) screen.findViewById(R.id.vp_pager)).setCurrentItem(1);
        View lecturer = Lists.row(shownList(screen), 0);
        assertTrue(Screens.texts(lecturer).toString(), Screens.texts(lecturer).contains("陈医生"));
        lecturer.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Unfollowing on the user's page (it posts RefreshEvent) drops them from my friends on return. */
    @Test
    public void myFollowsReloadAfterAnUnfollowElsewhere() {
        Backend.login("13800000002");
        // Built through a controller rather than Screens.open, so the test can pause, stop and
        // restart the activity itself.
        ActivityController<FollowActivity> controller = Robolectric.buildActivity(FollowActivity.class,
                IntentUtils.createFollowIntent(RuntimeEnvironment.getApplication())).setup();
        RecyclerView list = shownList(controller.get());
        Lists.row(list, 0).performClick();
        // Stopping the list screen stands for it leaving the foreground while the user page opens
        // on top.
        controller.pause().stop();
        // Screens.next opens the activity that the row tap started, here the page of user 3.
        OtherUserActivity page = Screens.next(controller.get());
        TextView focus = page.findViewById(R.id.tv_focus);
        // The page loads its follow state after opening, so the label is awaited before the tap.
        await(() -> "已关注".contentEquals(focus.getText()));
        focus.performClick();
        await(() -> "+ 关注".contentEquals(focus.getText()));

        // Restart and resume bring the list screen back; the wait passes once the reload has
        // dropped user 3.
        controller.restart().resume();
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .noneMatch(o -> "3".equals(((OtherEntity) o).getUserId())));

        // Follow again: the seed as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        focus.performClick();
        // The check is on the server mark, so later tests see user 2 following user 3 again.
        await(() -> Backend.server().marked("user", 2, "3"));
    }

    /** The list of the fragment on screen, once its first reply has filled it. */
    private static RecyclerView shownList(FragmentActivity screen) {
        // The last resumed fragment with a view supplies the list; the wait repeats until its
        // adapter holds rows.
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
