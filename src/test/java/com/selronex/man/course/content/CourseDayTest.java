/*
 * Tests the lesson day screen reached from a course page: the trial day and its purchase path, a
 * bought day with its video and article rows, a refused day, and the study and share marks that
 * watching videos makes. Screens are opened through Taps, so page, day, pay and video screens
 * pause, stop, restart and resume as the system orders them. closeScreens destroys them after each
 * test and fails on unhandled RxJava errors. Helpers from CourseDetailsTest open the course page
 * and find its root and dialogs.
 */
package com.selronex.man.course.content;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.content.CourseDetailsTest.details;
import static com.selronex.man.course.content.CourseDetailsTest.dialog;
import static com.selronex.man.course.content.CourseDetailsTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.Taps;
import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.course.video.CourseVideoActivity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.view.PayActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A 2000dp-tall screen gives the lists room to lay out the rows that the text lookups search for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseDayTest {

    @After
    public void closeScreens() {
        // Destroys every screen opened through Taps after a short idle, so none stays on the
        // static event bus, then fails if an RxJava error went unhandled.
        Taps.closeAll();
    }

    /** The lesson day that the course page's lesson row or trial button (null) opens. */
    static ActivityController<CourseDayActivity> day(ActivityController<CourseDetailsActivity> page, String row) {
        // With no row given, the trial button starts the day; otherwise the tap goes to the
        // clickable row holding that text.
        if (row == null) {
            Taps.click(page.get().findViewById(R.id.tv_lean));
        } else {
            Taps.tap(root(page), row);
        }
        // Taps.next stops the course page and opens the intent it launched; it fails here if
        // nothing was started.
        ActivityController<CourseDayActivity> day = Taps.next(page);
        TextView subtitle = day.get().findViewById(R.id.tv_subtitle);
        // A non-empty subtitle is the sign that the day's data arrived, so callers read titles and
        // texts only after it.
        await(() -> subtitle.getText().length() > 0);
        return day;
    }

    static String title(ActivityController<?> screen) {
        return ((TextView) screen.get().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void trialLessonOffersThePurchase() {
        Taps.member("13910800007");
        ActivityController<CourseDetailsActivity> page = details(1);
        ActivityController<CourseDayActivity> day = day(page, null);
        assertEquals("居家养老护理基础（试学）", title(day));
        List<String> texts = Screens.texts(root(day));
        assertTrue(texts.toString(), texts.containsAll(List.of("第一课时知识点", "1, 认识居家护理", "居家护理概述", "居家护理的十个要点")));
        assertEquals(View.VISIBLE, day.get().findViewById(R.id.bt_purchase).getVisibility());

        // The purchase button opens the dialog tagged KEY2, whose buy button starts the pay screen
        // with course id 1 in the same extra key.
        Taps.click(day.get().findViewById(R.id.bt_purchase));
        Taps.click(dialog(day, "KEY2").findViewById(R.id.bt_buy));
        Intent pay = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("KEY2"));
    }

    @Test
    public void trialDay_afterAPaidOrderShowsAsBought() {
        UserEntity user = Taps.member("13910800009");
        ActivityController<CourseDayActivity> day = day(details(2), null);
        Taps.click(day.get().findViewById(R.id.bt_purchase));
        Taps.click(dialog(day, "KEY2").findViewById(R.id.bt_buy));
        ActivityController<PayActivity> pay = Taps.next(day);
        TextView money = pay.get().findViewById(R.id.tv_money);
        // The pay screen's amount must load before pay is tapped, and the screen finishes once
        // payment goes through.
        await(() -> money.getText().length() > 0);
        Taps.click(pay.get().findViewById(R.id.bt_pay));
        await(() -> pay.get().isFinishing());

        // Back on the day, the title, the hidden purchase button and order status 1 for course 2
        // all show the purchase took effect.
        Taps.back(day);
        assertEquals("老年营养与膳食（免费）", title(day));
        assertEquals(View.GONE, day.get().findViewById(R.id.bt_purchase).getVisibility());
        assertEquals(1, CourseDetailsTest.order(user.getUserId(), "2").get("status"));
    }

    @Test
    public void boughtLessonDayOpensItsVideoAndArticle() {
        // No purchase happens in this test, so course 1 must already show as bought for this
        // account.
        Backend.login("13800000002");
        ActivityController<CourseDayActivity> day = day(details(1), "第三天");
        assertEquals("居家养老护理基础", title(day));
        assertEquals(View.GONE, day.get().findViewById(R.id.bt_purchase).getVisibility());
        List<String> texts = Screens.texts(root(day));
        assertTrue(texts.toString(), texts.containsAll(List.of("第三课时知识点", "1, 安全与应急", "跌倒应急处理")));

        Taps.tap(root(day), "跌倒应急处理");
        // getNextStartedActivity takes the intent off the queue, so the read after the article tap
        // sees only the article's launch.
        Intent video = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v3", video.getStringExtra("KEY1"));
        Taps.tap(root(day), "如何预防老人跌倒");
        Intent article = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(CourseArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3", article.getStringExtra("TYPE"));
    }

    @Test
    public void boughtDayOfAnUnboughtCourse_serverRefusesIt() {
        Taps.member("13910800010");
        BuyConfirmEntity course = new BuyConfirmEntity();
        course.setCourseId(1);
        course.setCourseTitle("居家养老护理基础");
        course.setCourseDayId(101);
        // The day is opened straight from a buy-confirm intent for day 101 of course 1, by a
        // member made with no purchase, so only the server's refusal can keep the content off.
        CourseDayActivity day = Taps.open(IntentUtils.createBuyConfirmIntentFull(16, course, false,
                RuntimeEnvironment.getApplication()));
        // Waits for the refusal toast; the day's first lesson title must then be absent.
        await(() -> ShadowToast.showedToast("购买课程后才能学习全部课时"));
        assertFalse(Screens.texts(day.getWindow().getDecorView()).contains("居家护理概述"));
    }

    /** Today's lesson of course 2 (one video) opened from its course page, by a user who bought it. */
    private static ActivityController<CourseDayActivity> todaysLesson(String phone) {
        Taps.member(phone, 2);
        return day(details(2), "第一天");
    }

    /**
     * The lesson's video of this title opened, played to the given position (ms) and closed by
     * back: the day comes back before the video is destroyed, as the system orders it.
     */
    private static void watch(ActivityController<CourseDayActivity> day, String title, int position) {
        Taps.tap(root(day), title);
        ActivityController<CourseVideoActivity> video = Taps.next(day);
        AliyunVodPlayerView player = video.get().getVodPlayerView();
        // Seeking or ending needs loaded media, so the media info is awaited first.
        await(() -> player.getMediaInfo() != null);
        // A position at or past DURATION plays to the end; a shorter one seeks there, so three
        // quarters of DURATION leaves the video unfinished.
        if (position >= AliyunVodPlayerView.DURATION) {
            player.playToEnd();
        } else {
            player.seekTo(position);
        }
        // The video gets the back press and pauses first; only then does Taps.back bring the day
        // forward, and the video is stopped and destroyed last.
        video.get().onBackPressed();
        video.pause();
        Taps.back(day);
        video.stop().destroy();
    }

    @Test
    public void watchedVideoSignsTheStudy_thenTheSharePromptSharesAndReports() {
        // The user id comes from a login before todaysLesson logs the same phone in again and buys
        // course 2.
        long user = Backend.login("13910800011").getUserId();
        ActivityController<CourseDayActivity> day = todaysLesson("13910800011");
        watch(day, "老年人营养需求", AliyunVodPlayerView.DURATION);
        // Watching to the end should make the server record a study mark for this user under
        // c2011.
        await(() -> Backend.server().marked("study", user, "c2011"));

        // Back on the day, its hour finished: the share prompt, the share board, the report.
        ShareAction.clearLastShare();
        // Waits for the KEY4 fragment to be added, then takes its dialog to press share.
        await(() -> day.get().getSupportFragmentManager().findFragmentByTag("KEY4") != null);
        Taps.click(dialog(day, "KEY4").findViewById(R.id.bt_share));
        // The share board: the first platform.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Picking the first item should report the share to the server as shareHour for hour 201
        // before the recorded share is checked.
        await(() -> Backend.server().marked("shareHour", user, "201"));
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        UMWeb web = (UMWeb) share.getMedia();
        assertEquals("我今天完成了老年营养与膳食（免费）的学习,小伙伴一起来学习吧～", web.getDescription());
    }

    @Test
    public void hourWithAnArticle_isFinishedByWatchingItsVideo() {
        Taps.member("13910800017", 1);
        ActivityController<CourseDayActivity> day = day(details(1), "第一天");
        // Only this hour's video is watched to the end; its article is never opened.
        watch(day, "居家护理概述", AliyunVodPlayerView.DURATION);
        // The article is read, never signed: the hour is done once its video is, and offers the share.
        await(() -> day.get().getSupportFragmentManager().findFragmentByTag("KEY4") != null);
        // The calendar counts it.
        CourseCalendarActivity calendar = Taps.open(IntentUtils.createCalendarIntent(
                RuntimeEnvironment.getApplication(), "居家养老护理基础", 1));
        TextView learnt = calendar.findViewById(R.id.tv_learning);
        // The calendar is opened on its own, and its learnt count must reach 1天 for the hour just
        // finished.
        await(() -> "1天".equals(learnt.getText().toString()));
    }

    @Test
    public void videoWatchedThreeQuartersOrLess_signsNoStudy() {
        long user = Backend.login("13910800012").getUserId();
        ActivityController<CourseDayActivity> day = todaysLesson("13910800012");
        // Stops at exactly three quarters of DURATION in integer arithmetic, which the test treats
        // as not enough.
        watch(day, "老年人营养需求", AliyunVodPlayerView.DURATION * 3 / 4);
        // Lets the looper run once, so a study request, had one been made, would reach the server
        // before the negative check.
        await(() -> true);
        assertFalse(Backend.server().marked("study", user, "c2011"));
    }

    @Test
    public void articleShareBoardSharesTheCardToThePickedPlatform() {
        Backend.server();
        // Clearing the last share lets the wait below end only on this test's share.
        ShareAction.clearLastShare();
        CourseArticleActivity article = Taps.open(IntentUtils.createArticleIntent(
                RuntimeEnvironment.getApplication(), "1", ""));
        TextView title = article.findViewById(R.id.tv_sub);
        await(() -> title.getText().length() > 0);
        Taps.click(article.findViewById(R.id.iv_share));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The board offers two platforms in this order, so item 1 picks WEIXIN_CIRCLE.
        assertEquals(List.of("WEIXIN", "WEIXIN_CIRCLE"), List.of(board.getItems()));
        board.clickOnItem(1);
        await(() -> ShareAction.getLastShare() != null);
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        UMWeb web = (UMWeb) share.getMedia();
        assertEquals("居家护理的十个要点", web.getTitle());
        assertTrue(web.getThumbImage() != null);
    }
}
