package com.aop.click.aspect;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The app's click aspect, woven around the onClick of its listeners: a click on the same view
 * within {@link #MIN_INTERVAL} ms of the last one it let through is dropped.
 */
public class ClickAspect {
    public static final long MIN_INTERVAL = 500;

    private static final ClickAspect INSTANCE = new ClickAspect();

    private View lastView;
    private long lastTime;

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View view = args.length > 0 && args[0] instanceof View ? (View) args[0] : null;
        long now = SystemClock.elapsedRealtime();
        if (view != null && view == lastView && now - lastTime < MIN_INTERVAL) {
            return null;
        }
        lastView = view;
        lastTime = now;
        return joinPoint.proceed();
    }
}
