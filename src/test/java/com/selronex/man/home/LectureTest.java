/*
 * Robolectric tests of the home screen's lecture tab. lectureTab opens home, taps the tab's bottom
 * button and waits for an article title from the server. Tests that need a signed-in view call
 * Backend.login before it. Each test taps a row by its text and then reads the intent that home
 * started, checking the target screen and its extras.
 */
package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.Taps;
import com.selronex.man.course.content.CourseDetailsActivity;
import com.selronex.man.course.content.CourseSchoolActivity;
import com.selronex.man.course.home.CourseListActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.view.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A 2000dp tall screen, so more rows of the tab's lists are laid out at once for texts and taps to
 * reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LectureTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void closeScreens() {
        Taps.closeAll();
    }

    /** Home with the lecture tab opened by its bottom button, once its list came. */
    public static HomeActivity lectureTab() {
        Backend.server();
        HomeActivity home = Taps.open(IntentUtils.createHomeIntent(RuntimeEnvironment.getApplication()));
        Taps.click(home.findViewById(R.id.ll_lecture));
        // An article title the server provides is taken as the sign that the tab's list has
        // loaded.
        await(() -> Screens.texts(home.getWindow().getDecorView()).contains("居家护理的十个要点"));
        return home;
    }

    @Test
    public void lectureTabShowsRecommendationsAndMyCourses() {
        Backend.login("13800000002");
        HomeActivity home = lectureTab();
        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        // Passing texts.toString() as the message prints every visible string when a title is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("我的课程", "推荐课程", "老年营养与膳食（免费）",
                "推荐文章", "如何预防老人跌倒")));
        // A recommended course row opens that course; so does a course of "my courses" (the first
        // of the titles shown twice).
        Taps.tap(home.getWindow().getDecorView(), "老年营养与膳食（免费）");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // TYPE is read as a long here, with -1 marking an absent extra. The course list below
        // reads TYPE as an int, and reading with the wrong type would return the default.
        assertEquals(2L, next.getLongExtra("TYPE", -1));
        // A course under "my courses" opens the school screen rather than course details.
        Taps.tap(home.getWindow().getDecorView(), "养老服务专业实训");
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseSchoolActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myCoursesHeader_visitorHasNone_memberWithoutCourseGoesToCourseList() {
        // No login precedes this call, so the visitor sees neither the header nor the empty hint.
        View visitor = lectureTab().getWindow().getDecorView();
        assertFalse(Screens.texts(visitor).contains("我的课程"));
        assertFalse(Screens.texts(visitor).contains("您还没有课程"));

        // This member has no course, so the header shows the empty hint, and tapping it leads to
        // the course list with int TYPE 1.
        Backend.login("13910800001");
        HomeActivity home = lectureTab();
        Taps.tap(home.getWindow().getDecorView(), "您还没有课程");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("TYPE", -1));
    }

    @Test
    public void chainIconOpensTheCourseTransactionPage() throws Exception {
        HomeActivity home = lectureTab();
        // row finds the list row that holds the course description; the chain icon is looked up
        // inside that row only.
        Taps.click(Taps.row(home.getWindow().getDecorView(), "系统学习居家照护老人的基本技能。")
                .findViewById(R.id.iv_chain));
        // peek leaves the intent queued, so Taps.next can still take it.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        WebActivity page = Taps.next(home);
        String url = Taps.loadedUrl(page.getWindow().getDecorView());
        assertTrue(url, url.startsWith(page.getString(R.string.chain_page_url)));
        // The record read for this URL must report code 200 and the course's title.
        JSONObject record = Taps.chainRecord(url);
        assertEquals(200, record.getIntValue("code"));
        assertEquals("居家养老护理基础", record.getJSONObject("data").getString("title"));
    }
}
