package com.selronex.man.login;

import android.view.View;

import com.aop.click.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of the guide's enter button. Every click passes through ClickAspect.aroundClick
 * (closure WelcomeEnterClickClosure) before onClickBody enters the app.
 */
class WelcomeEnterClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final WelcomeActivity activity;

    static {
        Factory factory = new Factory("WelcomeActivity.java", WelcomeEnterClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.selronex.man.login.WelcomeEnterClickListener", "android.view.View", "v", "", "void"), 90);
    }

    WelcomeEnterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.aspectOf().aroundClick(new WelcomeEnterClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of onClick, run through the aspect's closure
    static final void onClickBody(WelcomeEnterClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.enter();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
