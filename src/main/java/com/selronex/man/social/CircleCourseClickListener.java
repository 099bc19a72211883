package com.selronex.man.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleActivity3ClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CircleActivity circleActivity;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleActivity.java", CircleActivity3ClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleActivity3ClickListener", "android.view.View", "v", "", "void"), 313);
    }

    CircleActivity3ClickListener(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    /**
     * courseId is set only from the page-1 header; a circle without a course (or before the header
     * has loaded) opens nothing. Then the popup is closed.
     */
    static final void onClick_aroundBody0(CircleActivity3ClickListener listener, View view, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(listener.circleActivity.courseId)) {
            ToastUtils.showShortToast(listener.circleActivity, "该圈子暂无课程");
        } else {
            listener.circleActivity.startActivity(IntentUtils.createCourseIntent((Context) listener.circleActivity, Long.parseLong(listener.circleActivity.courseId), listener.circleActivity.groupType));
        }
        listener.circleActivity.popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new CircleActivity3ClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The generic cast lets a checked throwable pass without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
