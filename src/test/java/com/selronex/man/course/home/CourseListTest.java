/*
 * Robolectric tests of the all-courses and all-articles lists, each opened from a button on the
 * home screen's lecture tab. A tag tap filters the list by that tag, and tapping the checked tag
 * again clears the filter. An article row opens the article screen. Screens are closed after every
 * test, as in `CourseDetailsTest`.
 */
package com.selronex.man.course.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selronex.man.Screens;
import com.selronex.man.course.Taps;
import com.selronex.man.course.content.CourseArticleActivity;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LectureTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseListTest {

    @After
    public void closeScreens() {
        Taps.closeAll();
    }

    /**
     * Collects every text under the root, so a title counts as shown only when its row has been
     * laid out.
     */
    private static boolean shows(View root, String text) {
        return Screens.texts(root).contains(text);
    }

    @Test
    public void allCoursesFilteredByOneTag() {
        HomeActivity home = LectureTest.lectureTab();
        Taps.tap(home.getWindow().getDecorView(), "全部课程");
        CourseListActivity list = Taps.next(home);
        View root = list.getWindow().getDecorView();
        // Both a tag and a course title must appear, so the tags and the list have both loaded.
        await(() -> shows(root, "营养") && shows(root, "养老服务专业实训"));
        assertTrue(shows(root, "全部课程"));

        Taps.tap(root, "营养");
        // The wait ends when a course without the tag leaves the list. The free nutrition course
        // stays, and course 1 is gone.
        await(() -> !shows(root, "养老服务专业实训"));
        assertTrue(shows(root, "老年营养与膳食（免费）"));
        assertFalse(shows(root, "居家养老护理基础"));
        // Tapping the checked tag clears the filter.
        Taps.tap(root, "营养");
        await(() -> shows(root, "养老服务专业实训") && shows(root, "居家养老护理基础"));
    }

    @Test
    public void articleList_tagFilterAndRowOpensArticle() {
        HomeActivity home = LectureTest.lectureTab();
        Taps.tap(home.getWindow().getDecorView(), "全部文章");
        CourseListActivity list = Taps.next(home);
        View root = list.getWindow().getDecorView();
        // The articles list needs its tags and rows loaded before filtering, as the course list
        // does.
        await(() -> shows(root, "康复") && shows(root, "老年人膳食搭配指南"));

        Taps.tap(root, "康复");
        // After the "康复" filter, both unrelated articles are absent. The article that remains
        // opens `CourseArticleActivity` when tapped.
        await(() -> !shows(root, "老年人膳食搭配指南"));
        assertFalse(shows(root, "居家护理的十个要点"));
        Taps.tap(root, "如何预防老人跌倒");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseArticleActivity.class.getName(), next.getComponent().getClassName());
    }
}
