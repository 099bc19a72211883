/*
 * Robolectric tests that drive the course details page of course 1 against the backend from
 * `Backend`, as a visitor, a buyer or a fresh member. Each test gets the server, sometimes logs a
 * user in, and opens the page with the same intent a course row builds. It waits until the title
 * is filled, then taps through dialogs and follow-on screens with `Taps`. It checks both the
 * rendered texts and the server's records (orders, marks). The public static helpers `details`,
 * `root`, `dialog` and `order` can be reused by other tests. The 2000dp-high qualifier gives a
 * tall window, so rows further down the page are laid out and their texts can be found.
 */
package com.selronex.man.course.content;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.Taps;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.info.ResumeActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.view.PayActivity;
import com.selronex.man.utils.view.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseDetailsTest {

    /**
     * Runs after every test and closes the screens `Taps` opened, so activities from one test are
     * not left running into the next.
     */
    @After
    public void closeScreens() {
        Taps.closeAll();
    }

    /** The course page opened as a course row opens it, once its details came. */
    public static ActivityController<CourseDetailsActivity> details(long courseId) {
        // The server is fetched before the page starts, so the page's requests have a backend to
        // reach.
        Backend.server();
        ActivityController<CourseDetailsActivity> page = Taps.start(
                IntentUtils.createCourseIntent(RuntimeEnvironment.getApplication(), courseId, IntentUtils.COURSE_DETAILS_TYPE));
        TextView title = page.get().findViewById(R.id.course_title);
        // The details arrive asynchronously, and an empty title means they are not bound yet. The
        // controller is returned still live, so callers can keep tapping on it.
        await(() -> title.getText().length() > 0);
        return page;
    }

    public static View root(ActivityController<?> page) {
        return page.get().getWindow().getDecorView();
    }

    @Test
    public void paidCourseShowsBuyBarUntilBoughtThenLessonsAndLives() {
        // With no login this runs as a visitor. A visitor sees the buy bar with price and free
        // trial, and the cover image, but not the lesson list.
        CourseDetailsActivity visitor = details(1).get();
        List<String> texts = Screens.texts(visitor.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("居家养老护理基础", "¥99.00 购买课程", "免费试学", "陈医生")));
        assertEquals(View.VISIBLE, visitor.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, visitor.findViewById(R.id.rc_list).getVisibility());

        // Logging in changes who the next page is opened for. A second `details(1)` then shows
        // this user's view, in which the buy bar and cover are gone and the lessons and lives are
        // listed.
        Backend.login("13800000002");
        CourseDetailsActivity bought = details(1).get();
        texts = Screens.texts(bought.getWindow().getDecorView());
        assertEquals(View.GONE, bought.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, bought.findViewById(R.id.iv_img).getVisibility());
        assertTrue(texts.toString(), texts.containsAll(List.of("往期课程", "第三天", "第一天",
                "直播预告", "居家护理答疑直播", "往期直播", "翻身移位示范（回放）")));
        // The free-trial entry is only offered while the course is unbought.
        assertFalse(texts.toString(), texts.contains("免费试学"));
    }

    /** The dialog fragment shown under the tag, with its view. */
    public static View dialog(ActivityController<?> page, String tag) {
        // The controller is wildcard-typed, so the activity is cast to reach its fragment manager.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) page.get()).getSupportFragmentManager()
                .findFragmentByTag(tag);
        // Asserting before dereferencing turns a missing or dismissed dialog into a failure that
        // names the tag, rather than a NullPointerException.
        assertTrue("no dialog " + tag, dialog != null && dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void buyCourseThroughPayScreen_paidOrderShowsLessons() {
        // The member's user id is needed later to find this user's order in the server table.
        UserEntity user = Taps.member("13910800003");
        ActivityController<CourseDetailsActivity> page = details(1);
        Taps.click(page.get().findViewById(R.id.tv_buy));
        // Tapping buy shows a confirm dialog under the tag "KEY2", which repeats the title, price
        // and lecturer.
        View confirm = dialog(page, "KEY2");
        List<String> texts = Screens.texts(confirm);
        assertTrue(texts.toString(), texts.containsAll(List.of("居家养老护理基础", "¥99.00", "陈医生")));
        Taps.click(confirm.findViewById(R.id.bt_buy));

        // The pay screen is the activity the course page started. Its amount is filled only after
        // it loads, hence the wait.
        ActivityController<PayActivity> pay = Taps.next(page);
        TextView money = pay.get().findViewById(R.id.tv_money);
        await(() -> money.getText().length() > 0);
        assertEquals("99.00", money.getText().toString());
        assertTrue(Screens.texts(root(pay)).contains("居家养老护理基础"));
        // Alipay answers "not paid": the pay screen closes and the course stays unbought.
        Taps.click(pay.get().findViewById(R.id.rl_ali));
        Taps.click(pay.get().findViewById(R.id.bt_pay));
        await(() -> pay.get().isFinishing());
        assertTrue(ShadowToast.showedToast("支付失败"));
        // The order exists though the payment failed: status 0 with payType "alipay". The course
        // id is matched as the string "1" against the order's outId.
        Map<String, Object> order = order(user.getUserId(), "1");
        assertEquals(0, order.get("status"));
        assertEquals("alipay", order.get("payType"));
        // Back on the same course page, the buy bar is still visible because nothing was paid.
        Taps.back(page);
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.ll_bottom).getVisibility());

        // The billing host pays the order; the course opened again shows its lessons.
        assertTrue(Backend.server().markOrderPaid(((Number) order.get("orderId")).longValue()));
        // A new page is opened, so the check reads details loaded after the order was paid.
        ActivityController<CourseDetailsActivity> again = details(1);
        assertEquals(View.GONE, again.get().findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(Screens.texts(root(again)).containsAll(List.of("今日课程", "第一天")));
    }

    /** The user's order of the course on the server. */
    public static Map<String, Object> order(long userId, String courseId) {
        // Linear scan of the server's orders table that returns the first row matching both user
        // and course. userId is compared through `Number.longValue`, and outId with
        // `String.equals`, so a null outId simply does not match. When nothing matches, an
        // `AssertionError` fails the calling test.
        for (Map<String, Object> o : Backend.server().table("orders")) {
            if (((Number) o.get("userId")).longValue() == userId && courseId.equals(o.get("outId"))) {
                return o;
            }
        }
        throw new AssertionError("no order");
    }

    /** The background of the calendar's day: the bitmap of that study status's image. */
    private static Bitmap dayImage(CourseCalendarActivity calendar, Calendar date) {
        MaterialCalendarView view = calendar.findViewById(R.id.cd_view);
        // `CalendarDay` months run from 1 while `Calendar.MONTH` runs from 0, hence the +1:
        // January is 0 in `Calendar` and 1 here. The December 31 and November 1 dates later in
        // this file use the same 1-based months.
        TextView day = view.getDayView(CalendarDay.from(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)));
        // Every day checked here is expected to be disabled. A day that is enabled fails here
        // before its image is compared.
        assertFalse(day.isEnabled());
        // The day's background must be a `BitmapDrawable`, or the cast throws.
        return ((BitmapDrawable) day.getBackground()).getBitmap();
    }

    private static Bitmap image(CourseCalendarActivity calendar, int id) {
        // Paired with `dayImage` under `assertSame`. This relies on drawables loaded from one
        // resource sharing a single bitmap through their constant state, so identity shows which
        // status image a day uses.
        return ((BitmapDrawable) calendar.getDrawable(id)).getBitmap();
    }

    /** The study calendar of the buyer of course 1, opened from the course page, loaded. */
    private static CourseCalendarActivity calendar() {
        Backend.login("13800000002");
        ActivityController<CourseDetailsActivity> page = details(1);
        // The calendar card on the course page starts the calendar screen, which is taken as the
        // page's next activity.
        Taps.click(page.get().findViewById(R.id.cd_calender));
        CourseCalendarActivity calendar = Taps.<CourseCalendarActivity>next(page).get();
        TextView learnt = calendar.findViewById(R.id.tv_learning);
        // The learnt-days count is filled only once the calendar's data has loaded, so it serves
        // as the ready signal.
        await(() -> learnt.getText().length() > 0);
        return calendar;
    }

    @Test
    public void studyCalendarColoursTheStudyDays() {
        CourseCalendarActivity calendar = calendar();
        TextView learnt = calendar.findViewById(R.id.tv_learning);
        // For the buyer of course 1 the page shows 3 learnt days and 1 shared ("clock") day. The
        // name and title come from the same load.
        assertEquals("3天", learnt.getText().toString());
        assertEquals("1天", ((TextView) calendar.findViewById(R.id.tv_clock)).getText().toString());
        assertEquals("李四", ((TextView) calendar.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("居家养老护理基础", ((TextView) calendar.findViewById(R.id.tv_title)).getText().toString());

        // The course was paid on the day of seed order 5001: the first lesson day was shared, the
        // next two learnt; the other days of the month are plain.
        Calendar date = Calendar.getInstance();
        // The day is derived from these millis in the default time zone. It is the shared first
        // lesson day, the next day is learnt, and the day 5 after that (6 days after the first) is
        // plain.
        date.setTimeInMillis(1705000000000L);
        assertSame(image(calendar, R.drawable.bg_calendar_has_clock), dayImage(calendar, date));
        date.add(Calendar.DAY_OF_MONTH, 1);
        assertSame(image(calendar, R.drawable.bg_calendar_has_learn), dayImage(calendar, date));
        date.add(Calendar.DAY_OF_MONTH, 5);
        assertSame(image(calendar, R.drawable.bg_calendar_day), dayImage(calendar, date));
    }

    @Test
    public void studyDayMarksItsOwnDateOnly() {
        CourseCalendarActivity calendar = calendar();
        // The first lesson day, January 11 of 2024, was shared; November 1 of that year is no
        // study day. The calendar's range is widened to show it.
        MaterialCalendarView view = calendar.findViewById(R.id.cd_view);
        view.state().edit().setMaximumDate(CalendarDay.from(2024, 12, 31)).commit();
        // Moving the current month makes the November day views exist, so `dayImage` can find the
        // November 1 view.
        view.setCurrentDate(CalendarDay.from(2024, 11, 1));
        Calendar date = Calendar.getInstance();
        // `set` keeps the current time of day, but only year, month and day reach
        // `CalendarDay.from` in `dayImage`.
        date.set(2024, Calendar.NOVEMBER, 1);
        assertSame(image(calendar, R.drawable.bg_calendar_day), dayImage(calendar, date));
    }

    /** A tap on the toolbar star (the menu item). */
    private static void tapStar(ActivityController<CourseDetailsActivity> page) {
        Toolbar toolbar = page.get().findViewById(R.id.toolbar);
        // Runs the star item's action as a menu tap would. It returns true only if an item with
        // that id exists and handles it.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.star, 0));
    }

    /** The image the toolbar star shows. */
    private static int starIcon(ActivityController<CourseDetailsActivity> page) {
        Toolbar toolbar = page.get().findViewById(R.id.toolbar);
        // The shadow records which resource the icon drawable was created from, so the star's
        // state is read as one of the two mipmap ids.
        return shadowOf(toolbar.getMenu().findItem(R.id.star).getIcon()).getCreatedFromResId();
    }

    @Test
    public void starCollectsTheCourseAndTakesItBack() {
        long user = Taps.member("13910800013").getUserId();
        ActivityController<CourseDetailsActivity> page = details(1);
        tapStar(page);
        // The icon changes only after the collect request answers, hence the wait. The server mark
        // is then checked for this user and course "1".
        await(() -> starIcon(page) == R.mipmap.entry_collection_selected);
        assertTrue(Backend.server().marked("collectCourse", user, "1"));
        // A second tap on the same star removes the collect mark, and the icon returns to the
        // normal image.
        tapStar(page);
        await(() -> starIcon(page) == R.mipmap.entry_collection_normal);
        assertFalse(Backend.server().marked("collectCourse", user, "1"));
    }

    @Test
    public void collectByVisitor_refusedAndStarUnchanged() {
        ActivityController<CourseDetailsActivity> page = details(1);
        tapStar(page);
        // A visitor's tap is refused with the login toast. The star keeps its normal image, and no
        // request changes it.
        await(() -> ShadowToast.showedToast("请先登录"));
        assertEquals(R.mipmap.entry_collection_normal, starIcon(page));
    }

    @Test
    public void lecturerRowOpensTheLecturerPage_followCounts() {
        long user = Taps.member("13910800014").getUserId();
        ActivityController<CourseDetailsActivity> page = details(1);
        // The lecturer row is found by the lecturer's name and opens the teacher page. Fans are
        // read only once that page has loaded.
        Taps.tap(root(page), "陈医生");
        ActivityController<TeacherActivity> teacher = Taps.next(page);
        TextView fans = teacher.get().findViewById(R.id.tv_fans);
        await(() -> fans.getText().length() > 0);
        assertTrue(Screens.texts(root(teacher)).contains("老年医学科主治医师，从事老年护理教学十年"));
        // The fans text has the form "粉丝 N". Stripping the prefix gives N, for example "粉丝 12"
        // gives 12, and after a follow the text must read "粉丝 13".
        int before = Integer.parseInt(fans.getText().toString().replace("粉丝 ", ""));

        Taps.click(teacher.get().findViewById(R.id.rl_add));
        // Follow and unfollow swap which of `rl_add` and `rl_remove` is visible. Each wait ends
        // when the server's answer has been applied.
        await(() -> teacher.get().findViewById(R.id.rl_remove).getVisibility() == View.VISIBLE);
        assertTrue(Backend.server().marked("lecturer", user, "1"));
        assertEquals("粉丝 " + (before + 1), fans.getText().toString());
        Taps.click(teacher.get().findViewById(R.id.rl_remove));
        await(() -> teacher.get().findViewById(R.id.rl_add).getVisibility() == View.VISIBLE);
        assertFalse(Backend.server().marked("lecturer", user, "1"));
    }

    /** The companies sheet of the course page with the first company opened: its job's apply button. */
    private static View applyButton(ActivityController<CourseDetailsActivity> page) {
        // Tapping the company name in the sheet expands its details and jobs. The apply button is
        // then found in the row that contains the "护理员" text, that is, the text view's parent.
        Taps.click(page.get().findViewById(R.id.rl_company));
        View sheet = dialog(page, "School_Company");
        Taps.tap(sheet, "康乐养老");
        assertTrue(Screens.texts(sheet).containsAll(List.of("www.kangle.example", "上海", "护理员", "康复师")));
        return ((View) Taps.find(sheet, "护理员").getParent()).findViewById(R.id.bt_apply);
    }

    @Test
    public void companySheetListsTheCompaniesAgainAfterTheCourseReloaded() {
        ActivityController<CourseDetailsActivity> page = details(1);
        Taps.click(page.get().findViewById(R.id.rl_company));
        // The sheet is closed, and the page is paused and stopped before a `RefreshEvent` is
        // posted. The page therefore receives the refresh while in the background, and is resumed
        // by going back.
        Taps.click(dialog(page, "School_Company").findViewById(R.id.iv_close));
        page.pause().stop();
        EventBus.getDefault().post(new RefreshEvent());
        Taps.back(page);
        await(() -> !page.get().isPlaying());
        Taps.click(page.get().findViewById(R.id.rl_company));
        // After the course reloaded, reopening the sheet must still list the company.
        assertTrue(Screens.texts(dialog(page, "School_Company")).contains("康乐养老"));
    }

    @Test
    public void jobApplyOfABuyerWithResumeGoesToTheResumePage() {
        Backend.login("13800000002");
        ActivityController<CourseDetailsActivity> page = details(1);
        Taps.click(applyButton(page));
        // The apply check is an async request. `peekNextStartedActivity` waits without consuming
        // the intent, which `getNextStartedActivity` then takes.
        await(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        Intent resume = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ResumeActivity.class.getName(), resume.getComponent().getClassName());
        // The resume screen receives the buyer's resume file path in "KEY2", the job id "j11" in
        // "KEY3" and "1" in "KEY4".
        assertTrue(resume.getStringExtra("KEY2").endsWith("/files/resume/lisi.pdf"));
        assertEquals("j11", resume.getStringExtra("KEY3"));
        assertEquals("1", resume.getStringExtra("KEY4"));
    }

    @Test
    public void jobApplyWithoutTheCourse_showsTheServerMessage() {
        Taps.member("13910800015");
        ActivityController<CourseDetailsActivity> page = details(1);
        Taps.click(applyButton(page));
        // For a member without the course, the server's refusal is shown in a dialog tagged
        // "KEY2". No resume screen is started, which the null next activity confirms.
        await(() -> page.get().getSupportFragmentManager().findFragmentByTag("KEY2") != null);
        assertTrue(Screens.texts(dialog(page, "KEY2")).contains("购买课程后才能投递职位"));
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void chainCardOpensTheCourseTransactionPage() throws Exception {
        ActivityController<CourseDetailsActivity> page = details(1);
        Taps.click(page.get().findViewById(R.id.cd_chain));
        // The chain card starts a `WebActivity`. Its loaded URL starts with the configured chain
        // page address, and the record `Taps.chainRecord` reads for it carries the course title
        // under "data".
        await(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        WebActivity web = Taps.next(page.get());
        String url = Taps.loadedUrl(web.getWindow().getDecorView());
        assertTrue(url, url.startsWith(web.getString(R.string.chain_page_url)));
        assertEquals("居家养老护理基础", Taps.chainRecord(url).getJSONObject("data").getString("title"));
    }
}
