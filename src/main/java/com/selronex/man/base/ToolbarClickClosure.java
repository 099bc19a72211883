package com.selronex.man.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the listener, the clicked view and the join point, so the aspect can proceed to
 * onBackClickAdvice.
 */
public class ToolbarClickClosure extends AroundClosure {
    public ToolbarClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the captured state, not args. The slot order matches the array built in onClick.
        Object[] state = this.state;
        ToolbarActivity1ClickListener.onBackClickAdvice((ToolbarActivity1ClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
