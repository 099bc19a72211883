/*
 * Binds TestVideoActivity's player view and sends taps on bt_click to its no-argument
 * onViewClicked. It implements Unbinder directly, so there is no parent binding to run. unbind
 * clears the field and the listener and may run only once.
 */
package com.selronex.man.utils.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.R;

public class TestVideoActivity_ViewBinding implements Unbinder {
    private TestVideoActivity target;

    private View viewBtClick;

    @UiThread
    public TestVideoActivity_ViewBinding(TestVideoActivity target) {
        // Without an explicit root, the lookup starts at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestVideoActivity_ViewBinding(final TestVideoActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks R.id.video or that view is not an AliyunVodPlayerView.
        target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_click, "method 'onViewClicked'");
        viewBtClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, because the handler takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAliyunVodPlayerView = null;

        viewBtClick.setOnClickListener(null);
        viewBtClick = null;
    }
}
