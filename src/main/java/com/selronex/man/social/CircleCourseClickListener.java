/*
 * Click handler for the course entry of the circle popup. onClick does not run the body itself. It
 * builds a JoinPoint from the static part prepared in the class initializer, wraps the listener,
 * the view and that JoinPoint in a CircleCourseClickClosure, and hands it to ClickAspect's
 * aroundClick. onClickBody runs only when that closure's run is called.
 */
package com.selronex.man.social;

import android.text.TextUtils;
import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleCourseClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, before any instance can exist.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final CircleActivity circleActivity;

    private static void initStaticParts() {
        Factory factory = new Factory("CircleActivity.java", CircleCourseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleCourseClickListener", "android.view.View", "v", "", "void"), 313);
    }

    CircleCourseClickListener(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    /**
     * courseId is set only from the page-1 header; a circle without a course (or before the header
     * has loaded) opens nothing. Then the popup is closed.
     */
    static final void onClickBody(CircleCourseClickListener listener, View view, JoinPoint joinPoint) {
        // isEmpty covers both a null and an empty id.
        if (TextUtils.isEmpty(listener.circleActivity.courseId)) {
            ToastUtils.showShortToast(listener.circleActivity, "该圈子暂无课程");
        } else {
            // The id must parse as a long, or parseLong throws NumberFormatException. groupType is
            // passed as the course type.
            listener.circleActivity.startActivity(IntentUtils.createCourseIntent(listener.circleActivity, Long.parseLong(listener.circleActivity.courseId), listener.circleActivity.groupType));
        }
        // Reached in both branches, so the popup closes even when nothing opens.
        listener.circleActivity.popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.aspectOf().aroundClick(new CircleCourseClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow always throws; the throw keyword only gives this path an ending without
            // a return value.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The generic cast lets a checked throwable pass without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
