/*
 * Click handler for the new-dynamic entry of the circle popup. onClick wraps the listener, the
 * view and a JoinPoint built from the static part in a CircleDynamicClickClosure and passes it to
 * ClickAspect's aroundClick. onClickBody runs only through that closure's run. The static part is
 * created once, in the class initializer, before any click can arrive.
 */
package com.selronex.man.social;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleDynamicClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final CircleActivity circleActivity;

    private static void initStaticParts() {
        Factory factory = new Factory("CircleActivity.java", CircleDynamicClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleDynamicClickListener", "android.view.View", "v", "", "void"), 306);
    }

    CircleDynamicClickListener(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    /**
     * Opens the new-dynamic screen preset to this circle's circleId, then closes the popup that
     * onEdit created.
     */
    static final void onClickBody(CircleDynamicClickListener listener, View view, JoinPoint joinPoint) {
        listener.circleActivity.startActivity(IntentUtils.createNewDynamicIntent(listener.circleActivity, listener.circleActivity.circleId));
        // Runs right after startActivity returns, so the popup is closed while the new screen is
        // being opened.
        listener.circleActivity.popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.aspectOf().aroundClick(new CircleDynamicClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked and unchecked throwables from the aspect or the body leave onClick as they
            // are; sneakyThrow never returns.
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
