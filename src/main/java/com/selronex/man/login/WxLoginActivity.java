/*
 * Signs a user in with a phone number and SMS code or through WeChat authorization, and offers a
 * skip item that opens the home screen without login. Clicks arrive in onViewClicked, which sends
 * a code and starts a 60-second countdown, toggles the agreement flag or calls login. A WeChat tap
 * sends an auth request, and the reply comes back as a BaseResp event. ApiHelper.wxLogin then
 * either logs the user in or switches loginStep to STEP_BIND_PHONE, after which login also sends
 * the saved WeChat tokens. The codeSending and loggingIn flags block repeated requests while one
 * is in flight.
 */
package com.selronex.man.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.login.bean.WxInfoEntity;
import com.selronex.man.login.bean.WxLoginEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.event.AgreementEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.ApiObserver;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxLoginActivity extends PaddingToolbarActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ti_phone)
    TextInputLayout mTiPhone;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.ti_number)
    TextInputLayout mTiNumber;
    @BindView(R.id.tv_auth)
    TextView mTvAuth;
    @BindView(R.id.iv_agreement)
    ImageView mIvAgreement;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    @BindString(R.string.you_haven_installed_wechat)
    String mNotWx;
    @BindString(R.string.please_agree_to_the_user_agreement)
    String mUserAgreement;
    @BindString(R.string.verification_code_sent_successfully)
    String mSendCode;

    /** The app's WeChat app id (a placeholder until the app is registered with WeChat). */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private BroadcastReceiver wxRefreshReceiver; // 微信刷新广播
    private IWXAPI wxApi; // 微信 Api

    /**
     * 手机号登录
     */
    public static final int STEP_LOGIN = 1;
    /**
     * 绑定手机号
     */
    public static final int STEP_BIND_PHONE = 2;

    /**
     * Source-only marker put on loginStep. It declares no members, so the STEP_ constants are just
     * the only values the code assigns.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginStep {
    }

    /**
     * True from the moment a code request goes out until its onFinish or the countdown's
     * onComplete. sendVerificationCode returns early while it is set.
     */
    private boolean codeSending;
    /**
     * Guards login against double submission. It is set before validation and cleared on each
     * validation failure and in the request's onFinish.
     */
    private boolean loggingIn;
    /**
     * Holds the running countdown's subscription so onDestroy can dispose it.
     */
    private Disposable countdown;
    /**
     * Starts agreed. The icon toggles it, an AgreementEvent overwrites it, and a WeChat tap is
     * refused while it is false.
     */
    private boolean agreementChecked = true;
    /**
     * Becomes STEP_BIND_PHONE only after a WeChat login that returns no user, and no code here
     * sets it back.
     */
    private @LoginStep
    int loginStep = STEP_LOGIN;

    /**
     * Base setup runs first, then WeChat registration and the delayed skip menu.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initialize();
        showSkipLoginMenu();
    }

    private void initialize() {
        setImmersiveMode(true);
        registerWxApi();
    }

    private void showSkipLoginMenu() {
        // 若未登录，添加跳过按钮
        if (!UserManager.getInstance().isLoggedIn()) {
            // Waits one second, then inflates the skip item on the main thread. Choosing it sets
            // login mode 1, opens the home screen and closes this one.
            Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long s) throws Exception {
                            Menu menu = mToolbar.getMenu();
                            getMenuInflater().inflate(R.menu.skip_login, menu);
                            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    UserManager.getInstance().setLoginMode(1);
                                    startActivity(IntentUtils.createHomeIntent(WxLoginActivity.this));
                                    finish();
                                    return true;
                                }
                            });
                        }
                    });
        }
    }

    private void registerWxApi() {
        // The API object is registered with the app id before any sendReq. The receiver repeats
        // the registration whenever WeChat broadcasts its refresh action.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        wxApi.registerApp(WX_APP_ID);
        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(WX_APP_ID);
            }
        };
        // Sent by the WeChat app, so the receiver is exported (a flag API 34 requires).
        ContextCompat.registerReceiver(this, wxRefreshReceiver,
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_GRAY;
    }

    @Override
    public void onBack() {
        UserManager.getInstance().setNeedLogin(false);
        finish();
    }

    @OnClick({R.id.tv_auth, R.id.iv_agreement, R.id.iv_clean, R.id.tv_agreement, R.id.tv_login, R.id.iv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The WeChat path checks the agreement first, then whether the WeChat app is
            // installed. The auth reply does not return here but through onMessageEvent(BaseResp).
            case R.id.iv_wx:
                if (!agreementChecked) {
                    // 请阅读并同意用户协议
                    ToastUtils.showShortToast(this, mUserAgreement);
                    break;
                }
                if (wxApi.isWXAppInstalled()) {
                    // 请求微信授权
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "emd";
                    wxApi.sendReq(req);
                } else {
                    // 您尚未安装微信客户端
                    ToastUtils.showShortToast(this, mNotWx);
                }
                break;
            case R.id.tv_auth:
                // 发送验证码
                sendVerificationCode();
                break;
            case R.id.iv_agreement:
                agreementChecked = !agreementChecked;
                updateAgreementIcon();
                break;
            case R.id.iv_clean:
                mEtPhone.setText("");
                break;
            case R.id.tv_agreement:
                CommonUtils.showAgreementDialog(getSupportFragmentManager());
                break;
            case R.id.tv_login:
                login();
                break;
            default:
                break;
        }
    }

    private void updateAgreementIcon() {
        mIvAgreement.setImageResource(agreementChecked ? R.mipmap.login_selected : R.mipmap.login_normal);
    }

    private void sendVerificationCode() {
        // A second tap while a code request is pending does nothing.
        if (codeSending) {
            return;
        }
        // Accepts exactly 11 digits: a 1, a second and third digit from the listed mobile
        // prefixes, then eight more digits. For example, 13812345678 passes and 12012345678 fails.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6-7])|(17[0,3,5-8])|(18[0-9])|(19[1,8-9]))\\d{8}$", Pattern.CASE_INSENSITIVE);
        String phone = mEtPhone.getText().toString();
        // Keeps only the last 11 characters, so a pasted +8613812345678 becomes 13812345678. The
        // trimmed text is written back with the cursor at the end.
        if (phone.length() > 11) {
            phone = phone.substring(phone.length() - 11, phone.length());
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            mTiPhone.setError(getString(R.string.please_enter_correct_phone_number));
            return;
        }
        mTiPhone.setError("");
        // Set only after validation passes, so a bad number never blocks later attempts.
        codeSending = true;
        ApiHelper.getVerificationCode(phone, new HttpCallback<String>(this) {
            @Override
            protected void onSuccess(String msg) {
                // 验证码发送成功
                ToastUtils.showShortToast(getApplication(), mSendCode);
                startCountdown();
            }

            @Override
            protected void onFinish() {
                // 重置状态
                codeSending = false;
                super.onFinish();
            }
        });
    }

    private void startCountdown() {
        // The button stays disabled for the whole countdown and is enabled again only in
        // onComplete.
        mTvAuth.setEnabled(false);
        mTvAuth.setText(60 + "s");
        // interval(0, 1s) emits 0 at once and then one value per second, and take(60) stops after
        // 59. The label therefore reads 60s, 59s and so on down to 1s, and onComplete restores the
        // get-code text about 59 seconds in.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdown = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String s = 60 - aLong + "s";
                        mTvAuth.setText(s);
                    }

                    @Override
                    public void onComplete() {
                        // 获取验证码
                        mTvAuth.setText(R.string.get_auth);
                        mTvAuth.setEnabled(true);
                        codeSending = false;
                    }
                });
    }

    /**
     * Validates the phone number and code, then calls ApiHelper.login. In the bind step it also sends
     * the stored WeChat credentials.
     */
    private void login() {
        if (loggingIn) {
            return;
        }
        // Set before validation, so each early return below must clear it again.
        loggingIn = true;
        String phone = mEtPhone.getText().toString();
        String code = mEtNumber.getText().toString();
        if (phone.length() > 11) {
            phone = phone.substring(phone.length() - 11, phone.length());
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
        Matcher m = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6-7])|(17[0,3,5-8])|(18[0-9])|(19[1,8-9]))\\d{8}$", Pattern.CASE_INSENSITIVE).matcher(phone);
        if (!m.matches()) {
            mTiPhone.setError(getString(R.string.please_enter_correct_phone_number));
            loggingIn = false;
            return;
        }
        mTiPhone.setError("");

        // The only check on the code is that it is not empty; any other text is sent to the
        // server.
        if (TextUtils.isEmpty(code)) {
            mTiNumber.setError(getString(R.string.please_enter_the_correct_verification_code));
            loggingIn = false;
            return;
        } else {
            mTiNumber.setError("");
        }

        // The push registration id is sent with both the phone and the WeChat login.
        String registrationId = JPushInterface.getRegistrationID(this);
        String openId = "";
        String accessToken = "";
        String refreshToken = "";
        // Outside the bind step, or when no WeChat info is saved, the WeChat fields go out as
        // empty strings and -1.
        int expiresIn = -1;
        if (loginStep == STEP_BIND_PHONE) {
            WxInfoEntity wxInfo = UserManager.getInstance().getWxInfo();
            if (wxInfo != null) {
                openId = wxInfo.getOpenid();
                accessToken = wxInfo.getAccessToken();
                refreshToken = wxInfo.getRefreshToken();
                expiresIn = wxInfo.getExpiresIn();
            }
        }

        ApiHelper.login(phone, registrationId, openId, code, accessToken, refreshToken, expiresIn, new HttpCallback<UserEntity>(this) {
            @Override
            protected void onSuccess(UserEntity userEntity) {
                // 保存用户数据
                UserManager.getInstance().login(WxLoginActivity.this, userEntity);
                // The user data is saved through UserManager before the screen closes.
                finish();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Cleared after the base onFinish, which allows another login attempt.
                loggingIn = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseResp response) {
        // Only a granted auth carries a code; a cancelled or denied auth, or a share answer, is
        // dropped.
        if (!(response instanceof SendAuth.Resp) || response.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        String code = ((SendAuth.Resp) response).code;
        String registrationId = JPushInterface.getRegistrationID(this);
        // 微信登录
        ApiHelper.wxLogin(code, registrationId, new HttpCallback<WxLoginEntity>(this) {
            @Override
            protected void onSuccess(WxLoginEntity wxLoginEntity) {
                UserManager userManager = UserManager.getInstance();
                UserEntity user = wxLoginEntity.getUser();
                // 保存微信信息
                userManager.saveWxInfo(wxLoginEntity.getWxLogin());
                // 若返回 user 为空则提示先绑定手机号，否则为登录的用户信息
                if (user == null) {
                    // 若 user 为空，则当前 step 切换为 STEP_BIND_PHONE
                    loginStep = STEP_BIND_PHONE;
                    // The login button now reads as a bind action, and its next tap runs login
                    // with the saved WeChat credentials.
                    mTvLogin.setText(R.string.bind_phone);
                    ToastUtils.showShortToast(WxLoginActivity.this, "请绑定手机号");
                } else {
                    // 保存用户数据
                    userManager.login(WxLoginActivity.this, user);
                    finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgreementEvent event) {
        // An AgreementEvent replaces the local toggle and redraws the icon to match.
        agreementChecked = event.isAgreed();
        updateAgreementIcon();
    }

    @Override
    protected boolean interceptBackPressed() {
        // 关闭登录界面
        UserManager.getInstance().setNeedLogin(false);
        return super.interceptBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in registerWxApi and disposes a running countdown, so
        // its callbacks stop touching the destroyed views.
        unregisterReceiver(wxRefreshReceiver);
        if (countdown != null && !countdown.isDisposed()) countdown.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
