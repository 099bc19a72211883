/*
 * Tests that ShareWebActivity pages load the expected URL and share it. One page is opened from a
 * live lesson row on a course's school page, the other from a home banner. loadedUrl reads the URL
 * through the X5 view: the first child of fl_view is unwrapped to its Android WebView, whose
 * shadow keeps the last loaded URL. Sharing clears ShareAction's last share, runs the toolbar's
 * share item and picks a dialog entry. It then checks the title and URL of the UMWeb that was
 * shared.
 */
package com.selronex.man.utils.view;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.Clicks.tap;
import static com.selronex.man.course.Clicks.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.content.CourseSchoolActivity;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;
import com.selronex.man.utils.IntentUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LessonPageTest {
    /** The URL the page's X5 web view last loaded. */
    private static String loadedUrl(ShareWebActivity page) {
        View x5 = ((ViewGroup) page.findViewById(R.id.fl_view)).getChildAt(0);
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) x5).getView()).getLastLoadedUrl();
    }

    @Test
    public void liveLessonOpensItsClassPageToShare() {
        Backend.server();
        Backend.login("13800000002");
        // Opens course 3's school page with the second argument 2; the live list is shown only
        // once lessons have loaded, hence the wait on rc_live.
        CourseSchoolActivity school = Screens.open(IntentUtils.createCourseIntent(RuntimeEnvironment.getApplication(), 3, 2));
        await(() -> school.findViewById(R.id.rc_live) != null && school.findViewById(R.id.rc_live).getVisibility() == View.VISIBLE);
        tapRow(school.findViewById(R.id.rc_live), 0);
        ShareWebActivity page = Screens.next(school);
        String classUrl = BackendServer.BASE + "/pages/lesson.html?id=301";
        await(() -> classUrl.equals(loadedUrl(page)));
        // Opening the lesson page records lesson "301" as seen by user 2 on the server.
        assertTrue(Backend.server().marked("lessonSeen", 2, "301"));
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The share item is added to the menu later, so the menu is awaited to be non-empty before
        // it is invoked.
        await(() -> toolbar.getMenu().size() > 0);
        ShareAction.clearLastShare();
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        // This test picks entry 1 of the share dialog and the banner test entry 0; both expect the
        // page's title and URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals("实训开班直播", web.getTitle());
        assertEquals(classUrl, web.toUrl());
    }
    @Test
    public void homeBannerOpensItsLinkToShare() {
        HomeActivity home = LaunchTest.launchToHome();
        ArrayList<View> banners = new ArrayList<>();
        // Banners are found by content description, which carries the banner's title.
        home.getWindow().getDecorView().findViewsWithText(banners, "长期护理保险专题", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(banners.get(0));
        ShareWebActivity page = Screens.next(home);
        String link = BackendServer.BASE + "/pages/lesson.html?id=301";
        // The banner page's URL is asserted at once, unlike the lesson page, which is awaited.
        assertEquals(link, loadedUrl(page));
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        await(() -> toolbar.getMenu().size() > 0);
        ShareAction.clearLastShare();
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals("长期护理保险专题", web.getTitle());
        assertEquals(link, web.toUrl());
    }
}
