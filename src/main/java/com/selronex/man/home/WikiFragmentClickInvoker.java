package com.selronex.man.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WikiFragmentClickInvoker extends AroundClosure {

    public WikiFragmentClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
         // State holds the fragment at 0, the clicked View at 1 and the JoinPoint at 2; args is
         // ignored.
         Object[] state = this.state;
         WikiFragment.handleEntranceClick((WikiFragment)state[0], (View)state[1], (JoinPoint) state[2]);
         return null;
     }
}
