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
        // state must hold the OtherUserFollowClickListener, the View and the JoinPoint, in that order.
        OtherUserActivity.OtherUserFollowClickListener.onClickBody((OtherUserActivity.OtherUserFollowClickListener) this.state[0],(View) this.state[1],(JoinPoint) this.state[2]);
        return null;
    }
}
