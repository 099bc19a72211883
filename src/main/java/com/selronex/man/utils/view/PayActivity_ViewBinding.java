/*
 * Connects PayActivity's fields and click handling to views found under a root view, and undoes
 * that connection in unbind. The constructor first lets the PaddingToolbarActivity binding bind
 * its own views. It then looks up the money and name text views and both icons. The Alipay row,
 * WeChat row and pay button all go to one shared onViewClicked(View) handler, which must tell them
 * apart by the clicked view's id. unbind may run only once; a second call throws.
 */
package com.selronex.man.utils.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class PayActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    private PayActivity target;

    /**
     * These are kept so unbind can detach the listeners; of the three, only rl_ali also has a
     * field on the activity.
     */
    private View viewRlAli;
    private View viewBtPay;
    private View viewRlWx;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // The one-argument form searches the activity's whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type;
        // the quoted text names the field in that error.
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'mIvWx'", ImageView.class);
        target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_ali, "field 'mRlAli' and method 'onViewClicked'");
        target.mRlAli = Utils.castView(view, R.id.rl_ali, "field 'mRlAli'", RelativeLayout.class);
        viewRlAli = view;
        // The debouncing listener ignores further clicks until its re-enable step, posted to the
        // view, runs, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onViewClicked'");
        viewRlWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onViewClicked'");
        viewBtPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMoney = null;
        target.mTvName = null;
        target.mIvWx = null;
        target.mIvAli = null;
        target.mRlAli = null;

        viewRlAli.setOnClickListener(null);
        viewRlAli = null;
        viewRlWx.setOnClickListener(null);
        viewRlWx = null;
        viewBtPay.setOnClickListener(null);
        viewBtPay= null;

        // The parent binding is released last, after this class's own views.
        super.unbind();
    }
}
