package com.selronex.man.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LectureClickInvoker extends AroundClosure {

    public LectureClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
         // State holds the receiver at 0, the clicked View at 1 and the JoinPoint at 2; args is
         // ignored.
         Object[] state = this.state;
         LectureClickListener.onClickAdvice((LectureClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
         return null;
     }
}
