/*
 * Wraps the listener, view and join point in the closure state, and run hands them to
 * CompanyJobApplyClickListener.onClickBody, ignoring args and returning null.
 */
package com.selronex.man.course.content.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure whose run hands the stored click state to CompanyJobApplyClickListener.onClickBody.
 */
public class CompanyJobApplyClickClosure extends AroundClosure {
	public CompanyJobApplyClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// These indices must match the array order built in CompanyJobApplyClickListener.onClick.
		CompanyJobApplyClickListener.onClickBody(((CompanyJobApplyClickListener)this.state[0]),((View)this.state[1]),((JoinPoint)this.state[2]));
		return null;
	}
}
