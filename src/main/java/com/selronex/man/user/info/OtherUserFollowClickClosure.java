package com.selronex.man.user.info;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class OtherUserFollowClickClosure extends AroundClosure {

    public OtherUserFollowClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold the FollowClickListener, the View and the JoinPoint, in that order.
        Object[] state = this.state;
        OtherUserActivity.FollowClickListener.onFollowClicked((OtherUserActivity.FollowClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
