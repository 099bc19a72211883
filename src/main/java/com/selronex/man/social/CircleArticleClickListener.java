package com.selronex.man.social;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击发布文章
 */
class CircleActivity11ClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CircleActivity circleActivity;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleActivity.java", CircleActivity11ClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleActivity11ClickListener", "android.view.View", "v", "", "void"), 299);
    }

    CircleActivity11ClickListener(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    /**
     * Opens the new-article screen preset to this circle's circleId, then closes the popup that
     * onEdit created.
     */
    static final void onClick_aroundBody0(CircleActivity11ClickListener listener, View view, JoinPoint joinPoint) {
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
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new CircleActivity11ClickClosure(args).linkClosureAndJoinPoint(69648));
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
