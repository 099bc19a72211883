/*
 * ButterKnife binding for LearnShareDialog. It routes clicks on the close icon and the share
 * button to onViewClicked, and unbind removes those listeners.
 */
package com.selronex.man.utils.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class LearnShareDialog_ViewBinding implements Unbinder {
    private LearnShareDialog target;

    private View ivCloseView;
    private View btShareView;

    @UiThread
    public LearnShareDialog_ViewBinding(final LearnShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws at bind time when the layout lacks the id, with the handler name
        // in the message.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // The debouncing listener ignores clicks in quick succession, so a double tap on share
        // posts one ShareEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_share, "method 'onViewClicked'");
        btShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind twice throws. Nulling the listeners releases the anonymous classes that
        // capture the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btShareView.setOnClickListener(null);
        btShareView = null;
    }
}
