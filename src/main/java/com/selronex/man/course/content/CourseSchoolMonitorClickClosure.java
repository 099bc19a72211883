/*
 * Holds the arguments of one intercepted monitor click and replays them into
 * CourseSchoolMonitorClickListener.onClickBody when the AspectJ around advice proceeds.
 */
package com.selronex.man.course.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseSchoolMonitorClickClosure extends AroundClosure {

  public CourseSchoolMonitorClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {
    // Reads the array given to the constructor, not the run argument: index 0 is the listener, 1
    // the clicked view, 2 the join point; returns null.
    CourseSchoolMonitorClickListener.onClickBody((CourseSchoolMonitorClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
