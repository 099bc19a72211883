/*
 * Binds the company activity's fields to views found by id under a root view and routes clicks on
 * the recruiting button to onViewClicked through a debouncing listener. unbind() clears each of
 * those fields and the listener, then hands off to the superclass binding, which is constructed
 * first.
 */
package com.selronex.man.wiki.company;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class CompanyActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private CompanyActivity target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View recruitView;

    @UiThread
    public CompanyActivity_ViewBinding(CompanyActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyActivity_ViewBinding(final CompanyActivity target, View source) {
        // The superclass binds its own views first, before this class binds the activity's fields.
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout, so a layout without
        // one of these views fails here at bind time.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mRcWelfare = Utils.findRequiredViewAsType(source, R.id.rc_welfare, "field 'mRcWelfare'", RecyclerView.class);
        target.mRcProducts = Utils.findRequiredViewAsType(source, R.id.rc_products, "field 'mRcProducts'", RecyclerView.class);
        target.mRcManager = Utils.findRequiredViewAsType(source, R.id.rc_manager, "field 'mRcManager'", RecyclerView.class);
        target.mTvManager = Utils.findRequiredView(source, R.id.tv_manager, "field 'mTvManager'");
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mRlComment = Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
        target.mRcComment = Utils.findRequiredViewAsType(source, R.id.rc_comment, "field 'mRcComment'", RecyclerView.class);
        target.mTvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'mTvWebsite'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvCompanyTime = Utils.findRequiredViewAsType(source, R.id.tv_company_time, "field 'mTvCompanyTime'", TextView.class);
        target.mTvCompanyCapital = Utils.findRequiredViewAsType(source, R.id.tv_company_capital, "field 'mTvCompanyCapital'",
                TextView.class);
        target.mTvCompanyPerson = Utils.findRequiredViewAsType(source, R.id.tv_company_person, "field 'mTvCompanyPerson'",
                TextView.class);
        // The description names both the field and the click method, so an error raised for a
        // missing view mentions both.
        recruitView = Utils.findRequiredView(source, R.id.bt_recruit, "field 'mBtRecruit' and method 'onViewClicked'"
        );
        // Reuses the view already found instead of searching twice, checking only that it is a
        // Button.
        target.mBtRecruit = Utils.castView(recruitView, R.id.bt_recruit, "field 'mBtRecruit'", Button.class);

        // The debouncing listener drops rapid repeat clicks, so one tap opens the dialog once.
        recruitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        target.mTvWelfare = Utils.findRequiredView(source, R.id.tv_welfare, "field 'mTvWelfare'");
        target.mTvProducts = Utils.findRequiredView(source, R.id.tv_products, "field 'mTvProducts'");
        target.mTvIndustryInfo = Utils.findRequiredViewAsType(source, R.id.tv_industry_info, "field 'mTvIndustryInfo'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CompanyActivity target = this.target;

        // A second unbind call fails fast here instead of clearing the fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields are reset, so the cleared state is recorded before any further
        // work.
        this.target = null;

        target.mIvImg = null;
        target.mTvDes = null;
        target.mRcWelfare = null;
        target.mRcProducts = null;
        target.mRcManager = null;
        target.mTvManager = null;
        target.mTvComment = null;
        target.mRlComment = null;
        target.mRcComment = null;
        target.mTvWebsite = null;
        target.mTvAddress = null;
        target.mTvCompanyName = null;
        target.mTvCompanyTime = null;
        target.mTvCompanyCapital = null;
        target.mTvCompanyPerson = null;
        target.mBtRecruit = null;
        target.mTvCompany = null;
        target.mTvWelfare = null;
        target.mTvProducts = null;
        target.mTvIndustryInfo = null;

        // Detaching the listener drops its reference to the activity held by the view.
        recruitView.setOnClickListener(null);
        recruitView = null;

        // Superclass bindings are cleared last, mirroring the constructor order.
        super.unbind();
    }
}
