/*
 * Wires TestDialog's close icon and join button to its onViewClicked(View) and loads its two
 * string fields from the root view's resources. Unlike the activity bindings, it extends no parent
 * binding and takes the root view explicitly. unbind detaches both listeners and may run only
 * once.
 */
package com.selronex.man.utils.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class TestDialog_ViewBinding implements Unbinder {
    private TestDialog target;

    private View viewClose;
    private View viewJoin;

    @UiThread
    public TestDialog_ViewBinding(final TestDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
        // Debounced, so a rapid second tap is ignored until the listener re-enables on a later
        // frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_join, "method 'onViewClicked'");
        viewJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The strings come from the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mLock = res.getString(R.string.enter_the_game);
        target.mJoin = res.getString(R.string.enter_join_game);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the listeners are released here; mLock and mJoin keep their strings.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewJoin.setOnClickListener(null);
        viewJoin = null;
    }
}
