package com.selronex.man.social;

import android.view.View;

import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击发布文章
 */
class CircleActivity$11 implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CircleActivity circleActivity;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleActivity.java", CircleActivity$11.class);
        staticPart = factory.a("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleActivity$9", "android.view.View", "v", "", "void"), 299);
    }

    CircleActivity$11(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    /**
     * Opens the new-article screen preset to this circle's circleId, then closes the popup that
     * onEdit created.
     */
    static final void onClick_aroundBody0(CircleActivity$11 listener, View view, JoinPoint joinPoint) {
        listener.circleActivity.startActivity(IntentUtils.createNewArticleIntent(listener.circleActivity, listener.circleActivity.circleId));
        listener.circleActivity.popupWindow.dismiss();
    }

    /**
     * The click body runs through the aspect call, not directly. Any throwable, checked or not,
     * leaves onClick unchanged.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            com.d.a.b.a aspect = com.d.a.b.a.a();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.a(new CircleActivity11ClickClosure(args).linkClosureAndJoinPoint(69648));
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
