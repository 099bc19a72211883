package com.selronex.man.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state array must hold, in order, the WelcomeEnterClickListener instance, the clicked View and
 * the JoinPoint.
 */
public class WelcomeEnterClickClosure extends AroundClosure {

    public WelcomeEnterClickClosure(Object[] state) {
        super(state);
    }

    // Runs the original click handler body with the captured target, view and join point
    @Override
    public Object run(Object[] args) {
        // args is ignored. Only the captured state is used, and null is always returned.
        WelcomeEnterClickListener.onClickBody((WelcomeEnterClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
