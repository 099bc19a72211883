package com.selronex.man.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state array must hold, in order, the WelcomeEnterClickListener instance, the clicked View and
 * the JoinPoint.
 */
public class ClickAdviceRunner extends AroundClosure {

    public ClickAdviceRunner(Object[] objs) {
        super(objs);
    }

    // Runs the original click handler body with the captured target, view and join point
    @Override
    public Object run(Object[] objData) {
        // objData is ignored. Only the captured state is used, and null is always returned.
        Object[] objectArray = this.state;
        WelcomeEnterClickListener.onClickBody((WelcomeEnterClickListener) objectArray[0], (View) objectArray[1], (JoinPoint) objectArray[2]);
        return null;
    }
}
