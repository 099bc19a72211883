/*
 * Looks up six views of LiveActivity by id and writes them into its fields, then sets all of them
 * to null on unbind. The one-argument constructor searches the window's decor view. The
 * assignments in the constructor and the clears in unbind must list the same fields, or a view
 * outlives the binding.
 */
package com.selronex.man.course.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.selronex.man.R;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity target;

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target) {
        // Uses the decor view, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, so binding stops
        // at the first view that is wrong and the fields after it stay unset.
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", AliyunVodPlayerView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveActivity target = this.target;
        // Unbinding twice throws, which catches a second call after the activity's fields are
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the activity is no longer referenced from here even while its fields
        // are being reset.
        this.target = null;

        // Every field set in the constructor is set back to null here, so the activity keeps no
        // view references after unbind.
        target.mLlRoot = null;
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mAppBar = null;
        target.mVideo = null;
        target.mIvImg = null;
    }
}
