package com.selronex.man.social;

import android.content.Context;
import android.view.View;

import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CircleActivity circleActivity;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleActivity.java", CircleActivity$3.class);
        staticPart = factory.a("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleActivity$11", "android.view.View", "v", "", "void"), 313);
    }

    CircleActivity$3(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    /**
     * courseId is set only from the page-1 header and must be a decimal int string. For example,
     * "42" is parsed and widened to 42L. Then the popup is closed.
     */
    static final void onClick_aroundBody0(CircleActivity$3 listener, View view, JoinPoint joinPoint) {
        listener.circleActivity.startActivity(IntentUtils.createCourseIntent((Context) listener.circleActivity, (long) Integer.valueOf(listener.circleActivity.courseId).intValue(), listener.circleActivity.groupType));
        listener.circleActivity.popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            com.d.a.b.a aspect = com.d.a.b.a.a();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.a(new CircleActivity3ClickClosure(args).linkClosureAndJoinPoint(69648));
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
