package com.selronex.man.course.content.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure whose run hands the stored click state to JobApplyClickListener.postJobEvent.
 */
public class CompanyClickAdvice extends AroundClosure {
	public CompanyClickAdvice(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The args parameter is ignored; the state captured in onClick is used instead.
		Object[] state = this.state;
		JobApplyClickListener.postJobEvent(((JobApplyClickListener)state[0]),((View)state[1]),((JoinPoint)state[2]));
		// Nothing to return, as the wrapped onClick is void.
		return null;
	}
}
