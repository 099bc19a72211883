package com.selronex.man.social;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state must hold the listener, the clicked View and the JoinPoint in that order, or the casts
 * throw.
 */
public class CircleActivity2ClickClosure extends AroundClosure {
  public CircleActivity2ClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CircleActivity2ClickListener.onClick_aroundBody0((CircleActivity2ClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
    return null;
  }
}
