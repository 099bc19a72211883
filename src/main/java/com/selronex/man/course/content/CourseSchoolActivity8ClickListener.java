package com.selronex.man.course.content;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.course.content.bean.MembersEntity;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the counsellor row. onClick builds a join point and passes a
 * ClickAdviceRunnerTwo to ClickAspect.aspectOf().aroundClick instead of calling handleClick directly.
 */
class CourseSchoolActivity8ClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CourseSchoolActivity.java", CourseSchoolActivity8ClickListener.class);
        // The static part is built once, in the static block, and shared by every click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.course.content.CourseSchoolActivity8ClickListener", "android.view.View", "view", "", "void"), 321);
    }

    final CourseSchoolActivity activity;
    final MembersEntity entity;


    static {
        initJoinPoints();
    }

    CourseSchoolActivity8ClickListener(CourseSchoolActivity activity, MembersEntity entity) {
        this.activity = activity;
        this.entity = entity;

    }


    /**
     * bindMembers attaches this listener only to an entity with a non-empty userId.
     */
    static final void handleClick(CourseSchoolActivity8ClickListener listener, View view, JoinPoint point) {
        IntentUtils.startIntent(listener.activity, IntentUtils.createOtherUserIntent(listener.activity, listener.entity.getUserId()));
    }


    @Override
    public void onClick(View view) {
        try {
            JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
            ClickAspect.aspectOf().aroundClick(new ClickAdviceRunnerTwo(new Object[]{this, view, proceedingJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave onClick, even though onClick declares no
     * exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }

}
