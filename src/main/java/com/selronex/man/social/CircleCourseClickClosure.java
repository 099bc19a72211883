package com.selronex.man.social;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state must hold the listener, the clicked View and the JoinPoint in that order, or the casts
 * throw.
 */
public class CircleActivity3ClickClosure extends AroundClosure {
  public CircleActivity3ClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CircleActivity3ClickListener.onClick_aroundBody0((CircleActivity3ClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
    return null;
  }
}
