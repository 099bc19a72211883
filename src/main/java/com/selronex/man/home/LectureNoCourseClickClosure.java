/*
 * AspectJ around-closure whose run ignores its arguments and calls
 * LectureNoCourseClickListener.onClickBody with state slots 0, 1 and 2 as listener, clicked view
 * and join point, then returns null.
 */
package com.selronex.man.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LectureNoCourseClickClosure extends AroundClosure {

    public LectureNoCourseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
         LectureNoCourseClickListener.onClickBody((LectureNoCourseClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
         return null;
     }
}
