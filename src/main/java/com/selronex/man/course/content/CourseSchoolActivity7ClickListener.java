package com.selronex.man.course.content;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.course.content.bean.MembersEntity;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the monitor row. onClick does not call handleClick itself; it builds a join
 * point and passes a ClickAdviceRunnerOne to ClickAspect.aspectOf().aroundClick.
 */
class CourseSchoolActivity7ClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CourseSchoolActivity.java", CourseSchoolActivity7ClickListener.class);
        // The static part is built once, in the static block, and shared by every click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.selronex.man.course.content.CourseSchoolActivity7ClickListener", "android.view.View", "view", "", "void"), 307);
    }

    final CourseSchoolActivity activity;
    final MembersEntity entity;


    static {
        initJoinPoints();
    }

    CourseSchoolActivity7ClickListener(CourseSchoolActivity activity, MembersEntity entity) {
        this.activity = activity;
        this.entity = entity;

    }


    /**
     * bindMembers attaches this listener only to an entity with a non-empty userId.
     */
    static final void handleClick(CourseSchoolActivity7ClickListener listener, View view, JoinPoint point) {
        IntentUtils.startIntent(listener.activity, IntentUtils.createOtherUserIntent(listener.activity, listener.entity.getUserId()));
    }


    @Override
    public void onClick(View view) {
        try {
            JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
            ClickAspect.aspectOf().aroundClick(new ClickAdviceRunnerOne(new Object[]{this, view, proceedingJoinPoint}).linkClosureAndJoinPoint(69648));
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
