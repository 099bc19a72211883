/*
 * Connects PhoneActivity to its layout: the constructor looks up each view by id and stores it in
 * the activity's fields. It attaches one shared click listener that forwards every tap to
 * onViewClicked, and it loads three message strings from resources. The view fields are filled
 * before onViewClicked can run, because no listener is attached until its view has been found. The
 * binding keeps its own references to the eight clickable views so that unbind can detach their
 * listeners. unbind then clears the activity's fields and may be called only once.
 */
package com.selronex.man.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

/**
 * Binds PhoneActivity's views, strings and click listeners; every click goes to onViewClicked.
 */
public class PhoneActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private PhoneActivity target;

    /**
     * Kept only so unbind can remove the click listener. Two of these views, describeView and
     * awareView, have no field on the activity.
     */
    private View nextView;
    private View skipView;
    private View wxView;
    private View checkView;
    private View authView;
    private View describeView;
    private View awareView;
    private View backView;

    @UiThread
    public PhoneActivity_ViewBinding(PhoneActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's hierarchy
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        // One listener instance serves all eight views. Its debouncing drops a second click that
        // arrives before the main thread has re-enabled clicks, so a double tap on "next" or on
        // the code button calls onViewClicked only once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        View view;
        // findRequiredView and its AsType form throw IllegalStateException if the id is not in the
        // layout. The quoted text only names the field or method in that message.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_auth, "field 'mTvAuth' and method 'onViewClicked'");
        target.mTvAuth = Utils.castView(view, R.id.tv_auth, "field 'mTvAuth'", TextView.class);
        authView = view;
        view.setOnClickListener(click);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
        target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
        nextView = view;
        view.setOnClickListener(click);
        target.mRlDescription = Utils.findRequiredView(source, R.id.rl_description, "field 'mRlDescription'");
        view = Utils.findRequiredView(source, R.id.bt_skip, "field 'mBtSkip' and method 'onViewClicked'");
        target.mBtSkip = Utils.castView(view, R.id.bt_skip, "field 'mBtSkip'", Button.class);
        skipView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_wx, "field 'mTvWx' and method 'onViewClicked'");
        target.mTvWx = Utils.castView(view, R.id.tv_wx, "field 'mTvWx'", TextView.class);
        wxView = view;
        view.setOnClickListener(click);
        target.mLlCheck = Utils.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'");
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'onViewClicked'");
        target.mIvCheck = Utils.castView(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        checkView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(click);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // tv_describe and tv_aware are bound for clicks only. onViewClicked must tell them apart
        // by v.getId().
        view = Utils.findRequiredView(source, R.id.tv_describe, "method 'onViewClicked'");
        describeView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_aware, "method 'onViewClicked'");
        awareView = view;
        view.setOnClickListener(click);

        // These strings are resolved once, from the context of the source view, and are not looked
        // up again if the configuration changes.
        Resources res = source.getContext().getResources();
        target.mPhoneHint = res.getString(R.string.please_enter_correct_phone_number);
        target.mSendCode = res.getString(R.string.verification_code_sent_successfully);
        target.mInputCode = res.getString(R.string.please_enter_the_correct_verification_code);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneActivity target = this.target;
        // Calling unbind a second time fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mTvAuth = null;
        target.mEtCode = null;
        target.mBtNext = null;
        target.mRlDescription = null;
        target.mBtSkip = null;
        target.mTvWx = null;
        target.mLlCheck = null;
        target.mIvCheck = null;
        target.mLlBack = null;
        target.mTvTitle = null;

        // Detaching the listeners drops the views' references to the click closure, which holds
        // the activity. All eight views are non-null here because the constructor required each
        // one.
        for (View v : new View[]{nextView, skipView, wxView, checkView, authView, describeView, awareView, backView}) {
            v.setOnClickListener(null);
        }
        nextView = null;
        skipView = null;
        wxView = null;
        checkView = null;
        authView = null;
        describeView = null;
        awareView = null;
        backView = null;
    }
}
