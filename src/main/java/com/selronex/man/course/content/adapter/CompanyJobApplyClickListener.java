package com.selronex.man.course.content.adapter;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.course.content.bean.JobEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Click listener of a job's apply button; the click is routed through an around advice.
 */
class CompanyJobApplyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final CompanyAdapter adapter;
    final JobEntity job;

    static {
        initStaticParts();
    }

    /**
     * Built once when the class loads, so every click reuses the same static part.
     */
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("CompanyAdapter.java", CompanyJobApplyClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.selronex.man.course.content.adapter.CompanyJobApplyClickListener", "android.view.View", "v",
                "", "void"), 61);
    }

    CompanyJobApplyClickListener(CompanyAdapter adapter, JobEntity job) {
        this.adapter = adapter;
        this.job = job;
    }

    /**
     * Receives the three entries unpacked by CompanyJobApplyClickClosure.run; the work uses only
     * the listener's job.
     */
    static final void onClickBody(CompanyJobApplyClickListener listener, View view, JoinPoint joinPoint) {
        EventBus.getDefault().post(listener.job);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // Order is fixed: CompanyJobApplyClickClosure.run reads index 0 as the listener, 1 as
            // the view and 2 as the join point.
            ClickAspect.aspectOf().aroundClick(new CompanyJobApplyClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw tells the compiler onClick ends here, and the
            // original throwable propagates unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
