package com.selronex.man.home;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LectureClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    final LectureFragment outer;

    static {
        initStaticParts();
    }

    LectureClickListener(LectureFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPointInstance = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = new Object[] {this, view, joinPointInstance};
            aspect.aroundClick(new LectureClickInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("LectureFragment.java", LectureClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.selronex.man.home.LectureClickListener", "android.view.View", "view", "", "void"),
                172);
    }

    // Body of onClick, invoked through the aspect's closure
    static final void onClickAdvice(LectureClickListener self, View view, JoinPoint joinPoint) {
        LectureFragment fragment = self.outer;
        fragment.startActivity(IntentUtils.createCourseListIntent(fragment.getActivity(), 1));
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
