package com.selronex.man.utils.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageActivityClosure extends AroundClosure {
  public ImageActivityClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] parameters) {
    // state must hold, in this order, the ImageActivityClickListener, the clicked View and the
    // JoinPoint. Always returns null.
    ImageActivityClickListener.onClickAroundBody((ImageActivityClickListener) this.state[0],(View) this.state[1],(JoinPoint) this.state[2]);
    return null;
  }
}
