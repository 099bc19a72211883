/*
 * Connects WxLoginActivity to its layout through ButterKnife. The constructor lets the parent
 * binding run, then finds each required view in source and casts the ones the activity keeps as
 * fields. Six of those views get a debouncing click listener that forwards to onViewClicked, and
 * three string resources are loaded into the activity. unbind reverses this: it nulls the activity
 * fields, detaches each listener, drops the view references and finally calls the parent unbind.
 */
package com.selronex.man.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

public class WxLoginActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private WxLoginActivity target;

    /**
     * Kept only so unbind can remove their click listeners. iv_wx and iv_clean have no matching
     * activity field.
     */
    private View authView;
    private View agreementIconView;
    private View agreementTextView;
    private View loginView;
    private View wxView;
    private View cleanView;

    @UiThread
    public WxLoginActivity_ViewBinding(WxLoginActivity target) {
        // Without a source view the window's decor view is searched, so the content view must be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
        // The parent binding handles the inherited fields first.
        super(target, source);

        this.target = target;

        View view;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mTiPhone = Utils.findRequiredViewAsType(source, R.id.ti_phone, "field 'mTiPhone'", TextInputLayout.class);
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
        target.mTiNumber = Utils.findRequiredViewAsType(source, R.id.ti_number, "field 'mTiNumber'", TextInputLayout.class);
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView then checks the type expected for the field.
        view = Utils.findRequiredView(source, R.id.tv_auth, "field 'mTvAuth' and method 'onViewClicked'");
        target.mTvAuth = Utils.castView(view, R.id.tv_auth, "field 'mTvAuth'", TextView.class);
        authView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once.
        authView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_agreement, "field 'mIvAgreement' and method 'onViewClicked'");
        target.mIvAgreement = Utils.castView(view, R.id.iv_agreement, "field 'mIvAgreement'", ImageView.class);
        agreementIconView = view;
        agreementIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
        target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        agreementTextView = view;
        agreementTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        loginView = view;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // iv_wx and iv_clean are looked up only for their click handler, with no cast.
        view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
        wxView = view;
        wxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onViewClicked'");
        cleanView = view;
        cleanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The strings come from the source view's context and fill the activity's @BindString
        // fields.
        Context context = source.getContext();
        Resources resources = context.getResources();

        target.mNotWx = resources.getString(R.string.you_haven_installed_wechat);
        target.mUserAgreement = resources.getString(R.string.please_agree_to_the_user_agreement);
        target.mSendCode = resources.getString(R.string.verification_code_sent_successfully);
    }

    @Override
    public void unbind() {
        WxLoginActivity target;
        // A second unbind finds target null and throws.
        if ((target = this.target) == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mTiPhone = null;
        target.mEtNumber = null;
        target.mTiNumber = null;
        target.mTvAuth = null;
        target.mIvAgreement = null;
        target.mTvAgreement = null;
        target.mTvLogin = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // back into the unbound activity.
        authView.setOnClickListener(null);
        authView = null;
        agreementIconView.setOnClickListener(null);
        agreementIconView = null;
        agreementTextView.setOnClickListener(null);
        agreementTextView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
        // The parent unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
