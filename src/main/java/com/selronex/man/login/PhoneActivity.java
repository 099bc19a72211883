/*
 * Phone-number screen used both for logging in and for binding a number to stored Wx info, chosen
 * by the TYPE extra from createIntent. initData reads the type and sets which views show. The code
 * button checks the number, requests a verification code and starts a 60-second countdown. The
 * next button validates agreement, number and code, then calls the login API, adding the stored Wx
 * tokens when binding. The submitting and sendingCode flags block repeated requests, the agreement
 * flag follows the check icon or an AgreementEvent, and onDestroy stops the countdown.
 */
package com.selronex.man.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.login.bean.WxInfoEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.event.AgreementEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.ApiObserver;
import com.selronex.man.utils.http.callback.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 手机号
 */
public class PhoneActivity extends BaseActivity {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_BIND = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_LOGIN,TYPE_BIND})
    public @interface LoginType{}
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_auth)
    TextView mTvAuth;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.rl_description)
    View mRlDescription;
    @BindView(R.id.bt_skip)
    Button mBtSkip;
    @BindView(R.id.tv_wx)
    TextView mTvWx;
    @BindView(R.id.ll_check)
    View mLlCheck;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindString(R.string.please_enter_correct_phone_number)
    String mPhoneHint;
    @BindString(R.string.verification_code_sent_successfully)
    String mSendCode;
    @BindString(R.string.please_enter_the_correct_verification_code)
    String mInputCode;

    private Disposable countdown;
    private int type;

    /**
     * The type goes under the "TYPE" extra; initData reads the same key and falls back to
     * TYPE_LOGIN.
     */
    public static Intent createIntent(Context context,@LoginType int type){
        Intent intent = new Intent(context,PhoneActivity.class);
        intent.putExtra("TYPE",type);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        type = getIntent().getIntExtra("TYPE",TYPE_LOGIN);
        updateUi(type);

    }

    /**
     * Unknown type values fall into the login layout through default. The skip button shows only
     * when hasEntered is false. Binding shows the back row and description in place of the Wx
     * login and agreement views.
     */
    private void updateUi(@LoginType int type) {
        switch (type){
            case TYPE_LOGIN:
            default:
                if(!UserManager.getInstance().hasEntered()){
                    mBtSkip.setVisibility(View.VISIBLE);
                }
                mTvTitle.setText(R.string.login_more_exciting);
                mBtNext.setText(R.string.login);
                mTvWx.setVisibility(View.VISIBLE);
                mLlCheck.setVisibility(View.VISIBLE);
                break;
            case TYPE_BIND:
                mLlBack.setVisibility(View.VISIBLE);
                mTvTitle.setText(R.string.bind_phone);
                mBtNext.setText(R.string.next);
                mRlDescription.setVisibility(View.VISIBLE);
                //显示左边的布局
                break;
        }
        //根据type 更新ui
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    /**
     * Set while a login request runs, so repeated taps on next are ignored.
     */
    private boolean submitting;
    /**
     * Starts true, so the agreement counts as accepted until the user unchecks it.
     */
    private boolean agreed = true;
    /**
     * Guards code requests; cleared when the request finishes and again when the countdown ends.
     */
    private boolean sendingCode;

    @OnClick({R.id.bt_next, R.id.bt_skip, R.id.tv_wx, R.id.iv_check, R.id.tv_auth, R.id.tv_describe, R.id.tv_aware, R.id.ll_back})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.bt_next:
                submitLogin();
                break;
            case R.id.bt_skip:
                //不登陆跳过
                UserManager.getInstance().setLoginMode(1);
                intent = IntentUtils.createHomeIntent(this);
                break;
            // Falls through: the Wx button and the back row both open the Wx login screen.
            case R.id.tv_wx:
                //微信登录
            case R.id.ll_back:
                //上一步
                intent = IntentUtils.createWxLoginIntent(this);
                break;
            case R.id.iv_check:
                //是否同意协议
                agreed = !agreed;
                updateCheckIcon();
                break;
            case R.id.tv_auth:
                //获取验证码
                sendCode();
                break;
            case R.id.tv_describe:
            case R.id.tv_aware:
                //弹出用户协议框
                CommonUtils.showAgreementDialog(getSupportFragmentManager());
                break;
        }
        // Only skip, Wx and back set an intent; those start the next screen and finish this one.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    private void updateCheckIcon() {
        //更新check图标
        mIvCheck.setImageResource(agreed ? R.mipmap.login_selected : R.mipmap.login_normal);
    }

    private void submitLogin() {
        // The flag is set before validation and cleared on each early return, so a failed check
        // never leaves the button blocked.
        if (submitting) return;
        if (!agreed) {
            ToastUtils.showShortToast(this, getString(R.string.please_agree_to_the_user_agreement));
            return;
        }
        this.submitting = true;
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // Longer input keeps its last 11 characters, which are written back with the cursor at the
        // end; for example "8613812345678" becomes "13812345678".
        if (phone.length() > 11) {
            phone = phone.substring(phone.length() - 11, phone.length());
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }

        if (!CommonUtils.validatePhone(this, mPhoneHint, phone)) {
            submitting = false;
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(this, mInputCode);
            submitting = false;
            return;
        }
        // When not binding, or when no Wx info is stored, the login sends empty Wx fields and
        // expired -1.
        String regId = JPushInterface.getRegistrationID(this);
        String openid = "";
        String accessToken = "";
        String refreshToken = "";
        int expired = -1;
        if (type == TYPE_BIND) {//验证登录，绑定手机号码
            WxInfoEntity wxInfoEntity = UserManager.getInstance().getWxInfo();
            if (wxInfoEntity != null) {
                openid = wxInfoEntity.getOpenid();
                accessToken = wxInfoEntity.getAccessToken();
                refreshToken = wxInfoEntity.getRefreshToken();
                expired = wxInfoEntity.getExpiresIn();
            }
        }
        ApiHelper.login(phone, regId, openid, code, accessToken, refreshToken, expired, new HttpCallback<UserEntity>(this) {
            @Override
            protected void onSuccess(UserEntity userEntity) {
                // On success UserManager stores the user and the screen closes; clearing
                // submitting is left to onFinish, so it does not depend on a successful login.
                UserManager.getInstance().login(PhoneActivity.this, userEntity);
                PhoneActivity.this.finish();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                PhoneActivity.this.submitting = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgreementEvent event) {
        // Keeps the check icon in step with the choice reported by the agreement dialog; it runs
        // on the main thread because it updates a view.
        this.agreed = event.isAgreed();
        updateCheckIcon();
    }


    private void sendCode() {
        if (sendingCode) return;

        // Requires exactly 11 digits: a leading 1, a second and third digit from the listed sets,
        // then 8 more digits.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6-7])|(17[0,3,5-8])|(18[0-9])|(19[1,8-9]))\\d{8}$", Pattern.CASE_INSENSITIVE);

        String phone = mEtPhone.getText().toString();
        if (phone.length() > 11) {
            phone = phone.substring(phone.length() - 11, phone.length());
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
        // A rejected number returns before sendingCode is set, so nothing needs resetting; the
        // later validatePhone failure does reset it.
        if (!pattern.matcher(phone).matches()) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_correct_phone_number));
            return;
        }
        this.sendingCode = true;

        if (!CommonUtils.validatePhone(this, mPhoneHint, phone)) {
            sendingCode = false;
            return;
        }
        ApiHelper.getVerificationCode(phone, new HttpCallback<String>(this) {
            @Override
            protected void onSuccess(String s) {
                ToastUtils.showShortToast(getApplication(), mSendCode);
                // The countdown starts only after the code has been sent successfully.
                startCountdown();
            }

            @Override
            protected void onFinish() {
                // sendingCode is cleared here, but during the countdown the disabled code view
                // blocks further taps.
                PhoneActivity.this.sendingCode = false;
                super.onFinish();
            }
        });
    }

    private void startCountdown() {
        mTvAuth.setEnabled(false);
        mTvAuth.setText("60s");
        // interval with take(60) emits 0 through 59, one per second starting at once, so the label
        // runs from 60s down to 1s. onComplete then restores the label and re-enables the view.
        // The Disposable is kept so onDestroy can stop it.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                countdown = d;
            }

            @Override
            public void onNext(Object o) {
                onTick((Long) o);
            }

            public void onTick(Long aLong) {
                String str = (60 - aLong) + "s";
                mTvAuth.setText(str);
            }

            @Override
            public void onComplete() {
                mTvAuth.setText(R.string.get_auth);
                mTvAuth.setEnabled(true);
                PhoneActivity.this.sendingCode = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer writes to mTvAuth after the activity is
        // destroyed.
        if (countdown != null && !countdown.isDisposed()) countdown.dispose();
    }

}
