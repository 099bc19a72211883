/*
 * ButterKnife binding for GetCourseDialog. The constructor looks up the close icon, the join
 * button and the decline text in the inflated view and routes all three clicks to onViewClicked.
 * unbind detaches those listeners again.
 */
package com.selronex.man.utils.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class GetCourseDialog_ViewBinding implements Unbinder {
    private GetCourseDialog target;

    private View ivCloseView;
    private View btJoinView;
    private View tvNotView;

    @UiThread
    public GetCourseDialog_ViewBinding(final GetCourseDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout and names the handler in
        // the message, so a layout that drops one of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap on join sends only one enrolment check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_join, "method 'onViewClicked'");
        btJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not, "method 'onViewClicked'");
        tvNotView = view;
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
        // A second unbind throws. Clearing the listeners drops the anonymous classes that capture
        // the dialog, so the views no longer keep it reachable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btJoinView.setOnClickListener(null);
        btJoinView = null;
        tvNotView.setOnClickListener(null);
        tvNotView = null;
    }
}
