/*
 * Opens the profile of the counsellor's user when the row is clicked, through ClickAspect. The
 * listener holds the activity and the member entity; onClick wraps itself, the view and a fresh
 * join point into a closure, and aroundClick either drops the click (same view within 500 ms of
 * the last passed one) or proceeds.
 */
package com.selronex.man.course.content;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.course.content.bean.MembersEntity;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the counsellor row. onClick builds a join point and passes a
 * CourseSchoolCounselorClickClosure to ClickAspect.aspectOf().aroundClick instead of calling
 * onClickBody directly.
 */
class CourseSchoolCounselorClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static void initStaticParts() {
        Factory factory = new Factory("CourseSchoolActivity.java", CourseSchoolCounselorClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.course.content.CourseSchoolCounselorClickListener", "android.view.View", "view", "", "void"), 321);
    }

    final CourseSchoolActivity activity;
    /**
     * Read only when a click gets through, and it must be non-null then, since onClickBody calls
     * getUserId on it.
     */
    final MembersEntity entity;


    static {
        initStaticParts();
    }

    CourseSchoolCounselorClickListener(CourseSchoolActivity activity, MembersEntity entity) {
        this.activity = activity;
        this.entity = entity;

    }


    static final void onClickBody(CourseSchoolCounselorClickListener listener, View view, JoinPoint joinPoint) {
        IntentUtils.startIntent(listener.activity, IntentUtils.createOtherUserIntent(listener.activity, listener.entity.getUserId()));
    }


    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.aspectOf().aroundClick(new CourseSchoolCounselorClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * T is inferred as RuntimeException at the throw site and the cast is erased, so the original
     * throwable, checked or not, leaves onClick unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
        throw (T) x;
    }

}
