/*
 * AspectJ closure whose run casts state slots 0, 1 and 2 to the listener, clicked View and
 * JoinPoint and passes them to CircleDynamicClickListener.onClickBody, ignoring args and returning
 * null.
 */
package com.selronex.man.social;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleDynamicClickClosure extends AroundClosure {
  public CircleDynamicClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    CircleDynamicClickListener.onClickBody((CircleDynamicClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
