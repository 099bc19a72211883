package com.selronex.man.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the listener, the clicked view and the join point, so the aspect can proceed to
 * onClickBody.
 */
public class ToolbarNavigationClickClosure extends AroundClosure {
    public ToolbarNavigationClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the captured state, not args. The slot order matches the array built in onClick.
        ToolbarNavigationClickListener.onClickBody((ToolbarNavigationClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
