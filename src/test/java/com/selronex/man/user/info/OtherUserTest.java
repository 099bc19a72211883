/*
 * Robolectric tests of the screen that shows another user's profile, run against the test backend.
 * Each test logs in as a viewer, opens a profile by user id and polls with Backend.await until the
 * asynchronous reply has filled the views. The tests then check that work and education rows open
 * their list screens, that following toggles both the button label and the server's "user" mark,
 * that the screen loads again after recreation, and that the followers tab follows others but
 * refuses the viewer themself. Tests that create a follow undo it, so the server data other tests
 * read stays as seeded.
 */
package com.selronex.man.user.info;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.Lists;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherUserTest {

    /**
     * Logs in before opening so the request runs as that viewer. The profile arrives
     * asynchronously, so the helper returns only once tv_name holds text; assertions made earlier
     * would see empty views.
     */
    private static OtherUserActivity openUser(String viewerPhone, String userId) {
        Backend.login(viewerPhone);
        OtherUserActivity page = Screens.open(IntentUtils.createOtherUserIntent(RuntimeEnvironment.getApplication(), userId));
        TextView name = page.findViewById(R.id.tv_name);
        await(() -> name.getText().length() > 0);
        return page;
    }

    /**
     * Reads texts from the decor view rather than the content view, so the toolbar title is
     * collected along with the page's own views.
     */
    private static List<String> texts(android.app.Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void workRowOnAnotherProfileOpensTheWorkList() {
        OtherUserActivity page = openUser("13800000003", "2");
        // Taps the first row of the profile's work list; Screens.next then yields the activity
        // that this click started.
        Lists.row(page.findViewById(R.id.rc_work), 0).performClick();
        WorkListActivity works = Screens.next(page);
        List<String> texts = texts(works);
        // The first collected text is the list screen's title; passing the whole list as the
        // message prints every text when the check fails.
        assertEquals(texts.toString(), "工作经历", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(List.of("康乐养老", "2021.3-至今 | 护理员", "负责失能老人日常照护")));
    }

    @Test
    public void educationRowOnAnotherProfileOpensTheEducationList() {
        OtherUserActivity page = openUser("13800000003", "2");
        Lists.row(page.findViewById(R.id.rc_education), 0).performClick();
        EducationListActivity edus = Screens.next(page);
        List<String> texts = texts(edus);
        assertEquals(texts.toString(), "教育经历", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(List.of("上海健康职业学院", "2018-2021,  大专", "老年保健与管理专业")));
    }

    @Test
    public void anotherUsersPageShowsTheUserAndFollows() {
        // This viewer's account is user 2, as the mark check below with viewer id 2 shows, looking
        // at user 1's page.
        OtherUserActivity page = openUser("13800000002", "1");
        TextView focus = page.findViewById(R.id.tv_focus);
        TextView hometown = page.findViewById(R.id.tv_hometown);
        // The hometown is awaited on its own, since the name being filled does not yet prove the
        // rest of the page is.
        await(() -> "北京".contentEquals(hometown.getText()));
        assertTrue(texts(page).toString(), texts(page).containsAll(List.of("张三的主页", "张三", "刚开始学习养老护理")));
        assertEquals("+ 关注", focus.getText().toString());

        focus.performClick();
        // The server mark ("user", viewer 2, target "1") is awaited before the label, so the test
        // proves the follow reached the backend and not only the view.
        await(() -> Backend.server().marked("user", 2, "1"));
        await(() -> "已关注".contentEquals(focus.getText()));
        // Unfollow again (a tap after the click guard's interval), which also restores the seed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        focus.performClick();
        await(() -> "+ 关注".contentEquals(focus.getText()));
        // After the second tap the server mark is gone again, which leaves the seed unchanged for
        // other tests.
        assertFalse(Backend.server().marked("user", 2, "1"));
    }

    @Test
    public void pageAndItsTabsSurviveRecreation() {
        Backend.login("13800000002");
        // setup() runs the full start-up, then recreate() destroys and rebuilds the activity, so
        // the hometown check runs on the rebuilt instance loading from its intent again.
        OtherUserActivity page = Robolectric.buildActivity(OtherUserActivity.class,
                IntentUtils.createOtherUserIntent(RuntimeEnvironment.getApplication(), "1")).setup().recreate().get();
        TextView hometown = page.findViewById(R.id.tv_hometown);
        await(() -> "北京".contentEquals(hometown.getText()));
    }

    @Test
    public void anotherUsersFollowersTabFollowsAFollower() {
        // The viewer is a fresh phone whose id is not known ahead, so it is taken from the login
        // result for the server checks below.
        long me = Backend.login("13900001901").getUserId();
        OtherUserActivity page = openUser("13900001901", "3");
        ((ViewPager) page.findViewById(R.id.vp_pager)).setCurrentItem(2);
        // The followers tab is page 2 of the pager; its list fills only after the tab's fragment
        // has loaded, which followerRow waits for.
        View row = followerRow(page);
        // The first follower row must show the follower's name and the follow label before it is
        // tapped.
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).containsAll(List.of("李四", "+ 关注")));
        TextView focus = row.findViewById(R.id.tv_focus);
        focus.performClick();
        await(() -> "已关注".contentEquals(focus.getText()));
        // The follow is recorded under the viewer's own id against user "2".
        assertTrue(Backend.server().marked("user", me, "2"));
        // Unfollow again, which also restores the seed.
        focus.performClick();
        await(() -> "+ 关注".contentEquals(focus.getText()));
        assertFalse(Backend.server().marked("user", me, "2"));
    }

    /** Self rules: my own page has no follow button, and following myself from a list is refused. */
    @Test
    public void followingMyselfIsNotOffered() {
        // Viewer 2 opening profile 2 is their own page, where the follow button is removed from
        // layout (GONE), not just disabled.
        OtherUserActivity mine = openUser("13800000002", "2");
        assertEquals(View.GONE, mine.findViewById(R.id.tv_focus).getVisibility());

        // User 3's first follower is the viewer, user 2, so tapping that row's follow button asks
        // to follow oneself.
        OtherUserActivity page = openUser("13800000002", "3");
        ((ViewPager) page.findViewById(R.id.vp_pager)).setCurrentItem(2);
        View row = followerRow(page);
        TextView focus = row.findViewById(R.id.tv_focus);
        focus.performClick();
        // The refusal comes only as a toast: the label keeps "+ 关注" and no self-mark (2, "2")
        // reaches the server.
        await(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+ 关注", focus.getText().toString());
        assertFalse(Backend.server().marked("user", 2, "2"));
    }

    /**
     * Picks the FollowerFragment whose view exists, since the pager may not have created it yet.
     * It waits until that fragment's list has an adapter with rows and non-empty data, then
     * returns row 0. The one-element array lets the lambda hand the list out.
     */
    private static View followerRow(OtherUserActivity page) {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            list[0] = page.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.selronex.man.user.info.fragment.FollowerFragment && f.getView() != null)
                    .map(f -> (RecyclerView) f.getView().findViewById(R.id.rc_list)).findFirst().orElse(null);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0
                    && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() > 0;
        });
        return Lists.row(list[0], 0);
    }
}
