/*
 * Robolectric tests of the login flows against the local BackendServer: phone login with a texted
 * code, the agreement dialog and checkbox, WeChat login through simulated answers sent to
 * WXEntryActivity, binding a phone for a WeChat user without one, the visitor skip, and the
 * identity and interests steps. requestCode types a phone, taps for a code, waits for the success
 * toast and reads the code the server recorded. wechatAnswer builds the intent the WeChat SDK's
 * callback parses, so the real callback code runs. Results are checked through the UserManager
 * singleton, the intents each screen started and the server's users table.
 */
package com.selronex.man.login;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Both fields are set per test instance, so every test reads the same server through
     * Backend.server().
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final BackendServer server = Backend.server();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the check image shows the ticked icon. */
    private static boolean ticked(Activity activity, int id) {
        // The tick is read from the resource id Robolectric records for the drawable, compared
        // with login_selected.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.login_selected;
    }

    /** Asks for a code and waits until the server texted it. */
    private String requestCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        LaunchTest.click(screen, R.id.tv_auth);
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is taken from the server's record for this phone, so tests never hard-code it.
        return server.lastSmsCode(phone);
    }

    /** The WeChat app's answer to the login request, as the WeChat SDK's handleIntent reads it. */
    public static Intent wechatAnswer(int errCode, String code) {
        // errCode and code come from the caller; a cancelled answer passes a null code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "emd";
        return wechatAnswer(resp, WXEntryActivity.class);
    }

    /** The WeChat app's answer, sent to the app's WeChat callback screen of that kind. */
    public static Intent wechatAnswer(BaseResp resp, Class<?> callback) {
        Bundle extras = new Bundle();
        // resp.toBundle writes the SDK's response fields; the extras after it form the message
        // header the SDK checks. The checksum extra is given b.a's result over the same content,
        // version and package values, so those three must stay consistent with the other extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WxLoginActivity.WX_APP_ID;
        return new Intent(RuntimeEnvironment.getApplication(), callback).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    /** The WeChat app is on the phone. */
    private void installWechat() {
        // A bare PackageInfo under WeChat's package name is enough for the package manager to
        // report it installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    private Map<String, Object> serverUser(String key, Object value) {
        // Returns the first users row whose column equals the value, or null; value.equals means
        // the value itself must not be null.
        return server.table("users").stream().filter(u -> value.equals(u.get(key))).findFirst().orElse(null);
    }

    @Test
    public void phoneLoginWithTextedCodeOpensIdentityPickForNewUser() {
        Activity phone = Screens.open(IntentUtils.createPhoneIntent(app, PhoneActivity.TYPE_LOGIN));
        String code = requestCode(phone, "13900060019");
        // Right after a code is sent, the code button counts down from "60s" and cannot be tapped;
        // a phone the server does not know goes on to the identity screen.
        assertEquals("60s", text(phone, R.id.tv_auth));
        assertFalse(phone.findViewById(R.id.tv_auth).isEnabled());
        type(phone, R.id.et_code, code);
        LaunchTest.click(phone, R.id.bt_next);
        await(phone::isFinishing);
        assertEquals("13900060019", UserManager.getInstance().getUser().getPhone());
        assertEquals(IdentityActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneLoginRefusesBadEntriesAndWrongCode() {
        Activity phone = Screens.open(IntentUtils.createPhoneIntent(app, PhoneActivity.TYPE_LOGIN));
        // A seven-digit number is refused on the spot, before any request, so no await is needed.
        type(phone, R.id.et_phone, "1390006");
        LaunchTest.click(phone, R.id.tv_auth);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String code = requestCode(phone, "13900060020");
        // With the code box left empty the check is local as well.
        LaunchTest.click(phone, R.id.bt_next);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code is "000000", or "111111" when the real code happens to be "000000", so it
        // never matches; the server answers later, hence the await.
        type(phone, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        LaunchTest.click(phone, R.id.bt_next);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void agreementDialogSetsTheCheckboxThatLoginNeeds() {
        FragmentActivity phone = Screens.open(IntentUtils.createPhoneIntent(app, PhoneActivity.TYPE_LOGIN));
        // tv_aware opens the agreement dialog under the tag "agreement"; tv_user starts a page
        // with its address in KEY1.
        LaunchTest.click(phone, R.id.tv_aware);
        DialogFragment dialog = (DialogFragment) phone.getSupportFragmentManager().findFragmentByTag("agreement");
        dialog.getDialog().findViewById(R.id.tv_user).performClick();
        assertEquals("http://app.example/h5/userAgreement2.html",
                shadowOf(phone).getNextStartedActivity().getStringExtra("KEY1"));
        dialog.getDialog().findViewById(R.id.bt_disagree).performClick();
        await(() -> true);
        assertFalse(ticked(phone, R.id.iv_check));
        type(phone, R.id.et_phone, "13900060022");
        type(phone, R.id.et_code, "123456");
        // Even with a phone and code filled in, login is refused while the box is unticked.
        LaunchTest.click(phone, R.id.bt_next);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        LaunchTest.click(phone, R.id.tv_aware);
        // The dialog is looked up again because reopening creates a new fragment.
        dialog = (DialogFragment) phone.getSupportFragmentManager().findFragmentByTag("agreement");
        dialog.getDialog().findViewById(R.id.bt_agree).performClick();
        await(() -> true);
        assertTrue(ticked(phone, R.id.iv_check));
    }

    @Test
    public void wechatLoginOfKnownUserGoesHome() {
        // With WeChat installed, iv_wx starts an activity in WeChat's package asking for the
        // snsapi_userinfo scope.
        installWechat();
        Activity login = Screens.open(IntentUtils.createWxLoginIntent(app));
        LaunchTest.click(login, R.id.iv_wx);
        Intent request = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // server.wechatCode gives a code for that openId; the callback screen finishes at once and
        // hands the result to the login screen, which logs in the known user and starts home.
        Activity callback = Screens.open(wechatAnswer(BaseResp.ErrCode.ERR_OK, server.wechatCode("oWx_user2")));
        assertTrue(callback.isFinishing());
        await(login::isFinishing);
        assertEquals("李四", UserManager.getInstance().getUser().getNickName());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatUserWithoutPhoneBindsOne() {
        Activity login = Screens.open(IntentUtils.createWxLoginIntent(app));
        // This openId has no phone on the server, so the screen switches tv_login to binding and
        // nobody is logged in yet.
        Screens.open(wechatAnswer(BaseResp.ErrCode.ERR_OK, server.wechatCode("oWx_i6_new")));
        await(() -> "请绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定手机号", text(login, R.id.tv_login));
        assertNull(UserManager.getInstance().getUser());

        type(login, R.id.et_number, requestCode(login, "13900060021"));
        LaunchTest.click(login, R.id.tv_login);
        await(login::isFinishing);
        // After binding, the server's users row for that phone carries the WeChat openId.
        assertEquals("oWx_i6_new", serverUser("phone", "13900060021").get("openId"));
        assertEquals("13900060021", UserManager.getInstance().getUser().getPhone());
    }

    @Test
    public void wechatLoginRefusedWithoutAgreementOrApp() {
        Activity login = Screens.open(IntentUtils.createWxLoginIntent(app));
        LaunchTest.click(login, R.id.iv_wx);
        // The installed check comes first: without WeChat, the tap is refused before the agreement
        // is looked at.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWechat();
        // One tap unticks the agreement box, so it starts ticked on this screen.
        LaunchTest.click(login, R.id.iv_agreement);
        assertFalse(ticked(login, R.id.iv_agreement));
        LaunchTest.click(login, R.id.iv_wx);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wxLoginOffersVisitorTheSkipHome() {
        Activity login = Screens.open(IntentUtils.createWxLoginIntent(app));
        // The skip shows in the toolbar a second after the screen opens.
        await(() -> Screens.texts(login.findViewById(R.id.toolbar)).contains("跳过"));
        View skip = login.findViewById(R.id.skip);
        skip.performClick();
        await(login::isFinishing);
        // Skipping marks the visitor as entered without logging anyone in.
        assertTrue(UserManager.getInstance().hasEntered());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callbackPassesOnlyWechatsGrantedAnswer() throws InterruptedException {
        Activity login = Screens.open(IntentUtils.createWxLoginIntent(app));
        // An answer without WeChat's checksum, and a cancelled one: nobody is logged in.
        Intent forged = wechatAnswer(BaseResp.ErrCode.ERR_OK, server.wechatCode("oWx_user2"));
        // Both rejected answers close their callback screen at once; the sleep and the await leave
        // time for any login work they could have started, so the check that nobody is logged in
        // means something.
        forged.putExtra("_mmessage_checksum", new byte[16]);
        assertTrue(Screens.open(forged).isFinishing());
        assertTrue(Screens.open(wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).isFinishing());
        Thread.sleep(300);
        await(() -> true);
        assertNull(UserManager.getInstance().getUser());
        assertFalse(login.isFinishing());
        // WeChat's granted answer passes on.
        Screens.open(wechatAnswer(BaseResp.ErrCode.ERR_OK, server.wechatCode("oWx_user2")));
        await(login::isFinishing);
        assertEquals("李四", UserManager.getInstance().getUser().getNickName());
    }

    @Test
    public void identityThenInterestsThenHome() {
        // The user is logged in first because the identity and interests screens save to that
        // user.
        Backend.login("13900060018");
        Activity identity = Screens.open(IntentUtils.createIdentityIntent(app));
        LaunchTest.click(identity, R.id.bt_student);
        // bt_student stores identity 1 at once, then the interests screen opens.
        assertEquals(1, UserManager.getInstance().getIdentity());
        Activity poi = Screens.next(identity);
        TagFlowLayout tags = poi.findViewById(R.id.fl_tag);
        // The interests screen loads three tags from the server; continuing with none chosen is
        // refused.
        await(() -> tags.getChildCount() == 3);
        LaunchTest.click(poi, R.id.bt_next);
        assertEquals("请至少选择一个感兴趣的内容", ShadowToast.getTextOfLatestToast());
        tags.getChildAt(0).performClick();
        LaunchTest.click(poi, R.id.bt_next);
        await(poi::isFinishing);
        Intent home = shadowOf(poi).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The first tag has id 1 in the seed, so the server saves exactly "[1]" for this user.
        assertEquals("[1]", String.valueOf(serverUser("phone", "13900060018").get("tagIds")));
    }
}
