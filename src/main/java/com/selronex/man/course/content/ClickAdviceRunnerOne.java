package com.selronex.man.course.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure running the wrapped click body; state holds listener, clicked view, join point,
 * in order.
 */
public class ClickAdviceRunnerOne extends AroundClosure {

  public ClickAdviceRunnerOne(Object[] stateObjects) {
    super(stateObjects);
  }

  @Override
  public Object run(Object[] state) {
    Object[] states = this.state;
    CourseSchoolActivity7ClickListener.handleClick((CourseSchoolActivity7ClickListener) states[0], (View) states[1], (JoinPoint) states[2]);
    return null;
  }
}
