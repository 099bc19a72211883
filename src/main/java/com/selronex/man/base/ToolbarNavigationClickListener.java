/*
 * Sends the toolbar's navigation click to the activity's onBack, but only through ClickAspect,
 * whose single shared instance returns early for a click on the same view within 500 ms of the
 * last click it passed. onClick builds a join point from the static part set up once in the class
 * initializer and hands aroundClick a closure to proceed with.
 */
package com.selronex.man.base;

import android.view.View;

import com.aop.click.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToolbarNavigationClickListener implements View.OnClickListener {
    /**
     * The static block below fills this; it must stay after this declaration, since the null
     * initializer runs first in textual order.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ToolbarActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ToolbarActivity.java", ToolbarNavigationClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.base.ToolbarNavigationClickListener", "android.view.View", "v", "", "void"), 58);
    }

    ToolbarNavigationClickListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    static final void onClickBody(ToolbarNavigationClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBack();
    }

    // 点击经切面处理后再回调 onBack()
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.aspectOf().aroundClick(new ToolbarNavigationClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
