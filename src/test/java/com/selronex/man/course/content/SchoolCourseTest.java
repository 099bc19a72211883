/*
 * Robolectric tests of the school course page (course 3) for a buyer, a non-buyer and a guest.
 * `openSchoolCourse` opens course 3 with the school-course intent type and waits for the title. A
 * buyer sees the tabs; a member without the course sees the `cd_view` card and the enrol dialog; a
 * guest is sent to login. The tests follow the page's taps into the circle, user, lecturer,
 * lesson-list, video and file-viewer screens. They check the intents' extras and the server's
 * marks and files. One test opens a course id the page fails to load, and checks the star there.
 */
package com.selronex.man.course.content;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.Clicks.tap;
import static com.selronex.man.course.Clicks.tapRow;
import static com.selronex.man.course.Clicks.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.Clicks;
import com.selronex.man.course.video.CourseVideoActivity;
import com.selronex.man.social.CircleActivity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.info.OtherUserActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.view.ShareWebActivity;
import com.selronex.man.wiki.policy.PolicyFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchoolCourseTest {
    /** The school course (3) as a course row opens it, loaded. */
    static CourseSchoolActivity openSchoolCourse() {
        // The server is fetched before the page starts, so its requests are answered.
        Backend.server();
        CourseSchoolActivity page = Screens.open(IntentUtils.createCourseIntent(RuntimeEnvironment.getApplication(), 3, IntentUtils.COURSE_SCHOOL_TYPE));
        TextView title = page.findViewById(R.id.course_title);
        // An empty title means the course has not been bound yet. The test of the unloaded course
        // therefore opens its page on its own, without this wait.
        await(() -> title.getText().length() > 0);
        return page;
    }

    @Test
    public void boughtSchoolCourseShowsThreeTabs() {
        Backend.login("13800000002");
        CourseSchoolActivity page = openSchoolCourse();
        await(() -> texts(page).contains("生活照料实操"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tab_layout).getVisibility());
        // A buyer gets the tabs and not `cd_view`; the enrol test checks the reverse for a member
        // without the course.
        assertEquals(View.GONE, page.findViewById(R.id.cd_view).getVisibility());
        assertTrue(texts(page).containsAll(List.of("养老服务专业实训", "陈医生", "李四", "王老师", "课程", "介绍", "资料", "实训开班直播")));
    }

    @Test
    public void studentEnrolsWithNameAndNumber() {
        Backend.login("13900080001");
        CourseSchoolActivity page = openSchoolCourse();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cd_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tab_layout).getVisibility());
        View dialog = openEnrolDialog(page);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("王五");
        ((EditText) dialog.findViewById(R.id.et_number)).setText("2024002");
        tap(dialog.findViewById(R.id.bt_join));
        // A successful enrol finishes this page and starts a new school page. That new page shows
        // the tabs, as for a buyer.
        await(page::isFinishing);
        CourseSchoolActivity bought = Screens.next(page);
        await(() -> texts(bought).contains("生活照料实操"));
        assertEquals(View.VISIBLE, bought.findViewById(R.id.tab_layout).getVisibility());
    }

    private static View openEnrolDialog(CourseSchoolActivity page) {
        tap(page.findViewById(R.id.tv_buy));
        // The enrol dialog is tagged "KEY5". Its fragment is added first and its view is created
        // later, hence the two waits.
        await(() -> page.getSupportFragmentManager().findFragmentByTag("KEY5") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("KEY5");
        await(() -> dialog.getView() != null);
        return dialog.getView();
    }

    @Test
    public void enrolDialogRefusesEmptyWrongAndClaimedEntries() {
        Backend.login("13900080002");
        CourseSchoolActivity page = openSchoolCourse();
        View dialog = openEnrolDialog(page);
        EditText name = dialog.findViewById(R.id.et_name);
        EditText number = dialog.findViewById(R.id.et_number);
        name.setText("王五");
        tap(dialog.findViewById(R.id.bt_join));
        // Only the name is filled, and the toast is read right after the tap with no wait. The
        // empty-field check must therefore happen before any request.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // Each pair is submitted in turn, and each must be refused with the same "领取失败" toast.
        // Resetting the toasts first makes the wait end on this attempt's toast rather than the
        // last one.
        String[][] refused = {{"王五", "2024003"}, {"李四", "2024001"}};
        for (String[] entry : refused) {
            ShadowToast.reset();
            name.setText(entry[0]);
            number.setText(entry[1]);
            tap(dialog.findViewById(R.id.bt_join));
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
        }
        // No refused entry may finish the page, which only happens after a successful enrol.
        assertFalse(page.isFinishing());
    }

    @Test
    public void guestIsSentToLoginFirst() {
        // Also the study group: a guest logs in first.
        CourseSchoolActivity page = openSchoolCourse();
        tap(page.findViewById(R.id.tv_buy));
        // With no login, both the buy button and the study group card start the login screen
        // instead of their own action.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.selronex.man.login.WxLoginActivity", next.getComponent().getClassName());
        tap(page.findViewById(R.id.cd_class));
        assertEquals("com.selronex.man.login.WxLoginActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studyGroupOpensTheCoursesCircle() {
        Backend.login("13800000002");
        CourseSchoolActivity page = openSchoolCourse();
        tap(page.findViewById(R.id.cd_class));
        CircleActivity circle = Screens.next(page);
        // The school course's group card opens the circle named "实训班级群". The paid course 1 must
        // lead to its own circle.
        await(() -> texts(circle).contains("实训班级群"));
        // The paid course's page leads to its own group.
        CourseDetailsActivity details = Screens.open(IntentUtils.createCourseIntent(RuntimeEnvironment.getApplication(), 1, IntentUtils.COURSE_DETAILS_TYPE));
        await(() -> texts(details).contains("居家养老护理基础"));
        tap(details.findViewById(R.id.cd_class));
        CircleActivity group = Screens.next(details);
        await(() -> texts(group).contains("居家护理交流圈"));
    }

    @Test
    public void monitorAndCounsellorOpenTheirPages() {
        Backend.login("13800000002");
        CourseSchoolActivity page = openSchoolCourse();
        tap(page.findViewById(R.id.rl_monitor));
        // `Screens.next` returns the screen most recently started from the page, so each tap is
        // checked against its own user page.
        OtherUserActivity monitor = Screens.next(page);
        await(() -> texts(monitor).contains("李四"));
        tap(page.findViewById(R.id.rl_counselor));
        OtherUserActivity counsellor = Screens.next(page);
        await(() -> texts(counsellor).contains("王老师"));
    }

    @Test
    public void lessonsTabOpensTheLessonPageOrItsVideo() {
        Backend.login("13800000002");
        CourseSchoolActivity page = openSchoolCourse();
        // The first live-lesson row opens a `ShareWebActivity` with lesson "301" in "KEY2". The
        // second recorded row opens `CourseVideoActivity` with "303" in "KEY1" and the video flag
        // in "KEY2".
        tapRow(page.findViewById(R.id.rc_live), 0);
        Intent lesson = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("301", lesson.getStringExtra("KEY2"));
        tapRow(page.findViewById(R.id.rc_recorded), 1);
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("303", video.getStringExtra("KEY1"));
        // `getIntExtra` returns the default 0 if the flag is absent, and then the comparison
        // fails.
        assertEquals(CourseVideoActivity.FLAG_VIDEO, video.getIntExtra("KEY2", 0));
    }

    @Test
    public void fullLessonListComesFromTheServer() {
        Backend.login("13800000002");
        CourseSchoolActivity page = openSchoolCourse();
        tap(page.findViewById(R.id.rl_recorded));
        SchoolLiveActivity list = Screens.next(page);
        await(() -> texts(list).contains("康复训练实操"));
        // The full list's texts in order: header, then for each lesson its number, title, time and
        // a count.
        assertEquals(List.of("录播课", "1", "生活照料实操", "2024-03-02 08:00", "88", "2", "康复训练实操", "2024-03-03 08:00", "61"), texts(list));
        tapRow(list.findViewById(R.id.rc_list), 0);
        // Tapping row 0 of the full list starts a screen with lesson "302" in "KEY1".
        assertEquals("302", shadowOf(list).getNextStartedActivity().getStringExtra("KEY1"));
        tap(page.findViewById(R.id.rl_live));
        SchoolLiveActivity lives = Screens.next(page);
        await(() -> texts(lives).contains("实训开班直播"));
        // The live list is a second `SchoolLiveActivity`, and it must not contain the recorded
        // lesson.
        assertFalse(texts(lives).contains("生活照料实操"));
    }

    @Test
    public void introTabShowsThePoster() {
        Backend.login("13800000002");
        CourseSchoolActivity page = openSchoolCourse();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // The tabs appear only after the data loads. Selecting tab 1 makes the pager move to page
        // 1.
        await(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        ViewPager pager = page.findViewById(R.id.vp_pager);
        await(() -> pager.getCurrentItem() == 1);
        // This reads the pager's second child as the intro page, and waits until its poster image
        // has loaded.
        ImageView poster = pager.getChildAt(1).findViewById(R.id.iv_img);
        await(() -> poster.getDrawable() != null);
    }

    @Test
    public void materialsTabHandsTheFileToTheViewer() {
        Backend.login("13800000002");
        CourseSchoolActivity page = openSchoolCourse();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        await(() -> texts(page).contains("实训指导书.pdf"));
        tap(Clicks.row(page.getWindow().getDecorView(), "实训指导书.pdf"));
        // The viewer gets the file's address and name; the server serves the file there.
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(PolicyFileActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("实训指导书.pdf", viewer.getStringExtra("KEY2"));
        assertTrue(new String(Backend.server().file(viewer.getStringExtra("KEY1")), StandardCharsets.UTF_8).contains("实训指导书"));
    }

    @Test
    public void lecturerOfTheSchoolCourseIsFollowedAndUnfollowed() {
        UserEntity user = Backend.login("13900080003");
        CourseSchoolActivity page = openSchoolCourse();
        tapRow(page.findViewById(R.id.rc_mentor), 0);
        TeacherActivity teacher = Screens.next(page);
        TextView fans = teacher.findViewById(R.id.tv_fans);
        await(() -> fans.getText().length() > 0);
        String before = fans.getText().toString();
        tap(teacher.findViewById(R.id.rl_add));
        await(() -> teacher.findViewById(R.id.rl_remove).getVisibility() == View.VISIBLE);
        assertTrue(Backend.server().marked("lecturer", user.getUserId(), "1"));
        assertEquals(View.GONE, teacher.findViewById(R.id.rl_add).getVisibility());
        // The prefix "粉丝 " is 3 characters, so `substring(3)` leaves the number. For example "粉丝
        // 5" gives 5, and the text after following must be "粉丝 6".
        assertEquals("粉丝 " + (Integer.parseInt(before.substring(3)) + 1), fans.getText().toString());
        tap(teacher.findViewById(R.id.rl_remove));
        await(() -> teacher.findViewById(R.id.rl_add).getVisibility() == View.VISIBLE);
        assertFalse(Backend.server().marked("lecturer", user.getUserId(), "1"));
        // Unfollowing restores the exact fans text seen before the follow.
        assertEquals(before, fans.getText().toString());
    }

    @Test
    public void starOfACourseThatDidNotLoadDoesNothing() {
        Backend.server();
        // Course id 99 is opened with the school type. The page's load ends in a toast instead of
        // a title, and the test waits for that toast.
        CourseSchoolActivity page = Screens.open(IntentUtils.createCourseIntent(RuntimeEnvironment.getApplication(), 99, IntentUtils.COURSE_SCHOOL_TYPE));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The star item exists and handles the tap even though the course never loaded. Afterwards
        // the page's `isPlaying` must be false.
        assertTrue(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.star, 0));
        await(() -> true);
        assertFalse(page.isPlaying());
    }
}
