/*
 * Tests the purchase flow from a course page to the pay screen against the test backend. It covers
 * a free order that completes, WeChat pay with no app to answer, WeChat answers arriving at the
 * pay callback, and a visitor being sent to login. confirmBuy taps the buy bar and confirms in the
 * dialog; payScreen then waits until the new pay screen shows its amount. Order state is read from
 * the server through CourseDetailsTest.order. Every test runs on a 2000dp-high screen and closes
 * its screens afterwards.
 */
package com.selronex.man.utils.view;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.content.CourseDetailsTest.details;
import static com.selronex.man.course.content.CourseDetailsTest.dialog;
import static com.selronex.man.course.content.CourseDetailsTest.order;
import static com.selronex.man.course.content.CourseDetailsTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.Taps;
import com.selronex.man.course.content.CourseDetailsActivity;
import com.selronex.man.login.LoginTest;
import com.selronex.man.login.WxLoginActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PayTest {

    @After
    public void closeScreens() {
        // Closes every screen the test opened, so none carries over into the next test.
        Taps.closeAll();
    }

    /** The course page's buy bar tapped and the purchase confirmed in its dialog. */
    private static void confirmBuy(ActivityController<CourseDetailsActivity> page) {
        Taps.click(page.get().findViewById(R.id.tv_buy));
        // The confirm button sits in the dialog that the helper finds under "KEY2", not in the
        // course page's own view tree.
        Taps.click(dialog(page, "KEY2").findViewById(R.id.bt_buy));
    }

    /** The pay screen that the confirmed purchase opened, once its order came. */
    private static ActivityController<PayActivity> payScreen(ActivityController<CourseDetailsActivity> page) {
        // The pay screen fills its amount from the order reply, so it is returned only once
        // tv_money has text.
        confirmBuy(page);
        ActivityController<PayActivity> pay = Taps.next(page);
        TextView money = pay.get().findViewById(R.id.tv_money);
        await(() -> money.getText().length() > 0);
        return pay;
    }

    @Test
    public void freeOrderCompletesAndTheCoursePageReloadsAsBought() {
        // Logs in a fresh member; the returned user's id is needed to look up its orders.
        UserEntity user = Taps.member("13910800005");
        ActivityController<CourseDetailsActivity> page = details(2);
        ActivityController<PayActivity> pay = payScreen(page);
        // Course 2 costs nothing, so the order amount shows 0.00.
        assertEquals("0.00", ((TextView) pay.get().findViewById(R.id.tv_money)).getText().toString());
        Taps.click(pay.get().findViewById(R.id.bt_pay));
        await(() -> pay.get().isFinishing());
        assertTrue(ShadowToast.showedToast("支付成功"));
        Map<String, Object> order = order(user.getUserId(), "2");
        // Status 1 with payType "free" is how the server records the order as paid without any
        // payment app.
        assertEquals(1, order.get("status"));
        assertEquals("free", order.get("payType"));

        Taps.back(page);
        // Back on the course page, the reload hides the buy bar (ll_bottom) and shows the course's
        // lessons.
        await(() -> page.get().findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertTrue(Screens.texts(root(page)).containsAll(List.of("今日课程", "第一天")));
    }

    @Test
    public void wechatPay_nothingAnswers_orderStaysUnpaid() {
        UserEntity user = Taps.member("13910800006");
        ActivityController<CourseDetailsActivity> page = details(1);
        ActivityController<PayActivity> pay = payScreen(page);
        // WeChat is the preselected way.
        Taps.click(pay.get().findViewById(R.id.bt_pay));
        // Tapping pay first records "tenpay" as the order's payType, and only then reports that
        // WeChat is missing.
        await(() -> "tenpay".equals(order(user.getUserId(), "1").get("payType")));
        await(() -> ShadowToast.showedToast("请先安装微信"));
        // Without an answer the pay screen stays open and the order keeps status 0.
        assertFalse(pay.get().isFinishing());
        assertEquals(0, order(user.getUserId(), "1").get("status"));
    }

    @Test
    public void wechatPayAnswer_closesThePayScreen_onlyTheServerPays() {
        UserEntity user = Taps.member("13910800016");
        ActivityController<CourseDetailsActivity> page = details(1);
        // The WeChat app's answers reach the pay callback: paid, then cancelled.
        int[] answers = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] toasts = {"支付成功", "支付失败"};
        for (int i = 0; i < answers.length; i++) {
            // Each round needs a fresh pay screen, because the previous one finished on its
            // answer; Taps.back returns to the course page first.
            ActivityController<PayActivity> pay = payScreen(page);
            Taps.click(pay.get().findViewById(R.id.bt_pay));
            PayResp answer = new PayResp();
            answer.errCode = answers[i];
            // LoginTest.wechatAnswer wraps the PayResp in an intent for WXPayEntryActivity,
            // standing in for the WeChat app calling back.
            Taps.start(LoginTest.wechatAnswer(answer, WXPayEntryActivity.class));
            await(() -> pay.get().isFinishing());
            assertTrue(toasts[i], ShadowToast.showedToast(toasts[i]));
            Taps.back(page);
        }
        // An answer alone pays nothing: the order stays unpaid and the course locked.
        assertEquals(0, order(user.getUserId(), "1").get("status"));
        // The course stays locked: its buy bar is still shown.
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void visitorBuying_goesToLoginInstead() {
        // No member logs in here, so the purchase is attempted as a visitor.
        ActivityController<CourseDetailsActivity> page = details(1);
        confirmBuy(page);
        // Confirming opens the WeChat login screen instead of a pay screen, and the user manager
        // still reports that a login is needed.
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManager.getInstance().isNeedLogin());
    }
}
