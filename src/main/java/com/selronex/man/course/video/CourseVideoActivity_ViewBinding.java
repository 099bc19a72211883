/*
 * Binds the player view into CourseVideoActivity.mVideo and clears it again on unbind. The
 * one-argument constructor takes the window's decor view as the root to search, and unbind may run
 * only once per binding.
 */
package com.selronex.man.course.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.R;

public class CourseVideoActivity_ViewBinding implements Unbinder {
    private CourseVideoActivity target;

    @UiThread
    public CourseVideoActivity_ViewBinding(CourseVideoActivity target) {
        // Searching from the decor view means the player view can sit anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseVideoActivity_ViewBinding(CourseVideoActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has a
        // different type, so a layout change fails here at bind time.
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", AliyunVodPlayerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseVideoActivity target = this.target;
        // A second unbind call throws instead of clearing an activity that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // holds on to the activity.
        this.target = null;

        target.mVideo = null;
    }
}
