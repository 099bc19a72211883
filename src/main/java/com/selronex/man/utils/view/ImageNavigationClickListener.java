package com.selronex.man.utils.view;

import android.view.View;

import com.aop.click.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The image viewer's toolbar navigation listener. The click passes through ClickAspect.aroundClick
 * (run by ImageNavigationClickClosure) before the viewer goes back.
 */
class ImageNavigationClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ImageActivity activity;

    static {
        initJoinPoints();
    }

    ImageNavigationClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImageActivity.java", ImageNavigationClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.utils.view.ImageNavigationClickListener", "android.view.View", "view", "", "void"), 96);
    }

    /**
     * The body of onClick, run when the aspect proceeds.
     */
    static final void onClickBody(ImageNavigationClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.interceptBackPressed();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.aspectOf().aroundClick(new ImageNavigationClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows a checked throwable unwrapped; onClick cannot declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
