/*
 * Opens the new-article screen for the circle shown in CircleActivity and closes its popup, once
 * ClickAspect lets the click through. Each click makes a join point with the view as its argument
 * and passes a closure to aroundClick, which returns without proceeding when the same view was
 * passed less than 500 ms before.
 */
package com.selronex.man.social;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击发布文章
 */
class CircleArticleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final CircleActivity circleActivity;

    private static void initStaticParts() {
        Factory factory = new Factory("CircleActivity.java", CircleArticleClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.social.CircleArticleClickListener", "android.view.View", "v", "", "void"), 299);
    }

    CircleArticleClickListener(CircleActivity circleActivity) {

        this.circleActivity = circleActivity;
    }

    static final void onClickBody(CircleArticleClickListener listener, View view, JoinPoint joinPoint) {
        // The intent carries the activity's circleId; the popup is dismissed after the start, so
        // popupWindow must be non-null here.
        listener.circleActivity.startActivity(IntentUtils.createNewArticleIntent(listener.circleActivity, listener.circleActivity.circleId));
        listener.circleActivity.popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.aspectOf().aroundClick(new CircleArticleClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
