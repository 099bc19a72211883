/*
 * Handles the click on the lecture page when the user has no course. Each click builds a JoinPoint
 * and passes ClickAspect.aroundClick a closure that holds this listener, the view and that
 * JoinPoint. Only when the aspect runs the closure does onClickBody open the course list, so the
 * aspect decides whether a click has any effect. The static part used for every JoinPoint is built
 * once when the class loads.
 */
package com.selronex.man.home;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.course.home.CourseListActivity;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LectureNoCourseClickListener implements View.OnClickListener {

    /**
     * Shared by every instance, and set once by initStaticParts in the static block.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Package-private and final so that the static onClickBody can reach the fragment through the
     * listener passed to it.
     */
    final LectureFragment fragment;

    static {
        initStaticParts();
    }

    LectureNoCourseClickListener(LectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // A new JoinPoint per click, carrying this listener and the clicked view as its
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // The state array order (listener, view, JoinPoint) must match the indices that
            // LectureNoCourseClickClosure.run reads.
            ClickAspect.aspectOf().aroundClick(new LectureNoCourseClickClosure(new Object[] {this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is rethrown unchanged, including checked ones, which
            // onClick could not otherwise declare.
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("LectureFragment.java", LectureNoCourseClickListener.class);
        // The signature strings describe this class's onClick, so renaming the class or its
        // parameter should change them to match.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.selronex.man.home.LectureNoCourseClickListener", "android.view.View", "view", "", "void"),
                172);
    }

    // Body of onClick, invoked through the aspect's closure
    static final void onClickBody(LectureNoCourseClickListener listener, View view, JoinPoint joinPoint) {
        LectureFragment fragment = listener.fragment;
        // Opens the course list with TYPE_COURSE, using the fragment's activity as the context.
        fragment.startActivity(IntentUtils.createCourseListIntent(fragment.getActivity(), CourseListActivity.TYPE_COURSE));
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave a method that declares none; the
        // declared return type exists only so callers can write throw.
        throw (T) thrown;
    }

}
