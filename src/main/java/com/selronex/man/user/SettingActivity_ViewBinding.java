/*
 * Binds SettingActivity's switch and text views and connects seven clickable views to its
 * onViewClicked, then loads the latest-version string into mVersionHint; unbind() undoes the view
 * and listener binding. Each clickable view gets its own debouncing listener and is also kept in a
 * private field, so unbind() can detach it even when the activity has no field for it. The
 * superclass binds the toolbar first in the constructor and is unbound last. unbind() throws on a
 * second call, because the first call clears the target reference.
 */
package com.selronex.man.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private SettingActivity target;

    private View tvVersionView;
    private View tvHintView;
    private View rlUserView;
    private View rlPrivacyView;
    private View rlVersionView;
    private View btOutView;
    private View rlServiceView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view serves as the lookup root, so each id is searched for across the
        // activity's entire view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The switch is bound only as a field; the activity attaches its change listener itself.
        target.mSwPush = Utils.findRequiredViewAsType(source, R.id.sw_push, "field 'mSwPush'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClicked'");
        target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        tvVersionView = view;
        // The debouncing listener suppresses repeat clicks that arrive in quick succession before
        // passing the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hint, "field 'mTvHint' and method 'onViewClicked'");
        target.mTvHint = Utils.castView(view, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        tvHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user, "method 'onViewClicked'");
        rlUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
        rlPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
        rlVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_out, "method 'onViewClicked'");
        btOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'");
        rlServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Sets the same value the activity declares with @BindString, reading it from the source
        // view's context at bind time.
        target.mVersionHint = res.getString(R.string.the_latest_version);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // This check runs first, so a repeated unbind fails immediately instead of reaching the
        // already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwPush = null;
        target.mTvVersion = null;
        target.mTvHint = null;

        // Each listener is removed before its field is nulled, because the view reference is
        // needed to remove it.
        tvVersionView.setOnClickListener(null);
        tvVersionView = null;
        tvHintView.setOnClickListener(null);
        tvHintView = null;
        rlUserView.setOnClickListener(null);
        rlUserView = null;
        rlPrivacyView.setOnClickListener(null);
        rlPrivacyView = null;
        rlVersionView.setOnClickListener(null);
        rlVersionView = null;
        btOutView.setOnClickListener(null);
        btOutView = null;
        rlServiceView.setOnClickListener(null);
        rlServiceView = null;

        // Runs after this class's own cleanup, the reverse of the constructor's order.
        super.unbind();
    }
}
