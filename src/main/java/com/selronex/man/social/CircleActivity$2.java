package com.selronex.man.social;

import android.view.View;

import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CircleActivity circleActivity;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleActivity.java", CircleActivity$2.class);
        staticPart = factory.a("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleActivity$10", "android.view.View", "v", "", "void"), 306);
    }

    CircleActivity$2(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    /**
     * Opens the new-dynamic screen preset to this circle's circleId, then closes the popup that
     * onEdit created.
     */
    static final void onClick_aroundBody0(CircleActivity$2 listener, View view, JoinPoint joinPoint) {
        listener.circleActivity.startActivity(IntentUtils.createNewDynamicIntent(listener.circleActivity, listener.circleActivity.circleId));
        listener.circleActivity.popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            com.d.a.b.a aspect = com.d.a.b.a.a();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.a(new CircleActivity2ClickClosure(args).linkClosureAndJoinPoint(69648));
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
