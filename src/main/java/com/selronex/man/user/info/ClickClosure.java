package com.selronex.man.user.info;

import android.view.View;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class ClickClosure extends a_2{

    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold the OtherUserActivity$2 target, the View and the c value, in that order.
        Object[] state = this.state;
        OtherUserActivity$2.onFollowClicked((OtherUserActivity$2) state[0],(View) state[1],(c) state[2]);
        return null;
    }
}
