/*
 * Exercises the article screen against the test backend. The cases are loading an article with its
 * related course, collecting, sharing, and the links to author and course, plus a guest, an
 * unpublished article, a refresh and a failed load. Most tests open the page through openArticle,
 * which treats a visible star as the sign that the article reply arrived. The refresh test builds
 * the activity itself so it can drive pause and resume.
 */
package com.selronex.man.course.content;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.Clicks.tap;
import static com.selronex.man.course.Clicks.tapRow;
import static com.selronex.man.course.Clicks.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Backend.server() comes before the screen opens, so a backend is in place for the page's
     * first request; the method returns only once the star shows.
     */
    private static CourseArticleActivity openArticle(String id) {
        Backend.server();
        CourseArticleActivity page = Screens.open(IntentUtils.createArticleIntent(RuntimeEnvironment.getApplication(), id));
        await(() -> page.findViewById(R.id.iv_star).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void articlePageCollectsSharesAndLeadsToAuthorAndCourse() {
        UserEntity user = Backend.login("13900080006");
        CourseArticleActivity page = openArticle("1");
        assertTrue(texts(page).containsAll(List.of("居家护理的十个要点", "陈医生", "本文相关课程", "居家养老护理基础")));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadData().data.contains("一、保持居室通风"));
        tap(page.findViewById(R.id.iv_star));
        // The collect request is asynchronous, so the test waits until the server records it for
        // this user and article 1.
        await(() -> Backend.server().marked("collectArticle", user.getUserId(), "1"));
        // Clearing the recorded share makes the platform and title checked below come from this
        // tap alone.
        ShareAction.clearLastShare();
        tap(page.findViewById(R.id.iv_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        assertEquals("居家护理的十个要点", ((UMWeb) ShareAction.getLastShare().getMedia()).getTitle());
        tap(page.findViewById(R.id.iv_head));
        Intent author = shadowOf(page).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1, author.getLongExtra("TYPE", 0));
        // Row 1 of the related list is expected to open course 1, carried in the TYPE extra as the
        // author's id is.
        tapRow(page.findViewById(R.id.rc_list), 1);
        Intent course = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getLongExtra("TYPE", 0));
    }

    @Test
    public void unpublishedArticleHasNoShareAndGuestCannotCollect() {
        CourseArticleActivity page = openArticle("2");
        assertEquals(View.GONE, page.findViewById(R.id.iv_share).getVisibility());
        tap(page.findViewById(R.id.iv_star));
        // Waits until some toast has been shown before reading its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The server must hold no collect mark for article 2 under user id 0.
        assertFalse(Backend.server().marked("collectArticle", 0, "2"));
    }

    @Test
    public void refreshShowsTheRelatedCourseWithTheSameSpacing() {
        Backend.server();
        ActivityController<CourseArticleActivity> page = Robolectric.buildActivity(CourseArticleActivity.class,
                IntentUtils.createArticleIntent(RuntimeEnvironment.getApplication(), "1")).setup();
        RecyclerView list = page.get().findViewById(R.id.rc_list);
        // The first adapter is captured once it is set, so the later wait can tell a rebuilt list
        // from it.
        await(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> first = list.getAdapter();
        EventBus.getDefault().post(new RefreshEvent());
        // The refresh event is posted before the pause and resume; a different adapter instance
        // then shows the list was rebuilt.
        page.pause().resume();
        await(() -> list.getAdapter() != first);
        // After the rebuild the list still has exactly two item decorations, so spacing added
        // again on refresh would raise this count.
        assertEquals(2, list.getItemDecorationCount());
    }

    @Test
    public void headOfAnArticleThatDidNotLoadOpensNothing() {
        Backend.server();
        CourseArticleActivity page = Screens.open(IntentUtils.createArticleIntent(RuntimeEnvironment.getApplication(), "99"));
        // Article 99 is expected not to load; the toast shows the reply came back before the head
        // is tapped.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        tap(page.findViewById(R.id.iv_head));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
