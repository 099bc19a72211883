package com.selronex.man.utils.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageNavigationClickClosure extends AroundClosure {
  public ImageNavigationClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] parameters) {
    // state must hold, in this order, the ImageNavigationClickListener, the clicked View and the
    // JoinPoint. Always returns null.
    ImageNavigationClickListener.onClickBody((ImageNavigationClickListener) this.state[0],(View) this.state[1],(JoinPoint) this.state[2]);
    return null;
  }
}
