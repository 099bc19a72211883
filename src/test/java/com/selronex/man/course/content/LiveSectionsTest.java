/*
 * Robolectric test of the live lists on a bought course page. `buyer` logs in a phone number and
 * obtains an order id for course "1" through an `ApiHelper` request. It then marks that order paid
 * on the server, so the page opens in its bought state. The test subscribes to the upcoming live
 * and checks the server mark. It then opens the past live and checks which live id the live screen
 * receives.
 */
package com.selronex.man.course.content;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.Clicks.tap;
import static com.selronex.man.course.Clicks.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.Clicks;
import com.selronex.man.course.video.LiveActivity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveSectionsTest {
    /** A new member who has bought course 1: an order as the pay screen makes it, paid by the test. */
    private static UserEntity buyer(String phone) {
        UserEntity user = Backend.login(phone);
        // A one-element array lets the anonymous callback hand back the id, since captured locals
        // must be effectively final. 0 means "not answered yet".
        long[] order = new long[1];
        ApiHelper.getPagedList("1", 1, new HttpCallback<Map<String, String>>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                // The "orderObj" value is a JSON string. fastjson's `getLongValue` gives 0 when
                // "orderId" is absent, so the wait below would not end.
                order[0] = JSON.parseObject(data.get("orderObj")).getLongValue("orderId");
            }
        });
        await(() -> order[0] != 0);
        // Paying the order directly on the server puts the user in the bought state, without going
        // through the pay screen.
        assertTrue(Backend.server().markOrderPaid(order[0]));
        return user;
    }

    @Test
    public void boughtCourseListsLivesToSubscribeAndOpen() {
        UserEntity user = buyer("13900080005");
        CourseDetailsActivity page = Screens.open(IntentUtils.createCourseIntent(RuntimeEnvironment.getApplication(), 1, IntentUtils.COURSE_DETAILS_TYPE));
        await(() -> texts(page).contains("翻身移位示范（回放）"));
        assertTrue(texts(page).containsAll(List.of("直播预告", "居家护理答疑直播", "未开始", "往期直播", "观看回放")));
        View upcoming = Clicks.row(page.getWindow().getDecorView(), "居家护理答疑直播");
        View subscribe = upcoming.findViewById(R.id.bt_subscribe);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        tap(subscribe);
        // Subscribing is async, so the test waits until the server holds this user's live mark for
        // id "1".
        await(() -> Backend.server().marked("live", user.getUserId(), "1"));
        // The row is looked up again, so the disabled check reads the subscribe button as shown
        // after the subscription.
        View row = Clicks.row(page.getWindow().getDecorView(), "居家护理答疑直播");
        assertFalse(row.findViewById(R.id.bt_subscribe).isEnabled());
        // The past live has no subscribe button; its row opens the live room.
        View past = Clicks.row(page.getWindow().getDecorView(), "翻身移位示范（回放）");
        // The past live's button is INVISIBLE, not GONE, so it is hidden but still takes space in
        // the row.
        assertEquals(View.INVISIBLE, past.findViewById(R.id.bt_subscribe).getVisibility());
        tap(past);
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live screen gets the past live's id, 2, in "KEY1". The default 0 would mean the
        // extra is missing.
        assertEquals(2, live.getLongExtra("KEY1", 0));
    }
}
