package com.selronex.man.home;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.R;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of the social edit popup's rows (article, dynamic). Every click passes through
 * ClickAspect.aroundClick before handleClick runs; rl_article goes through
 * SocialFragment3ClickInvoker, rl_dynamic through SocialFragment4ClickInvoker or, for the second
 * registration, SocialFragment5ClickInvoker.
 */
class SocialEditClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SocialFragment outer;
    /** Which of the fragment's three listeners this is (3, 4 or 5): picks its closure. */
    private final int index;

    static {
        Factory factory = new Factory("SocialFragment.java", SocialEditClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.selronex.man.home.SocialEditClickListener", "android.view.View", "v", "", "void"), 120);
    }

    SocialEditClickListener(SocialFragment outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            Object[] state = new Object[]{this, view, joinPoint};
            AroundClosure closure = index == 3 ? new SocialFragment3ClickInvoker(state)
                    : index == 4 ? new SocialFragment4ClickInvoker(state) : new SocialFragment5ClickInvoker(state);
            ClickAspect.aspectOf().aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of onClick, run through the aspect's closure
    static final void handleClick(SocialEditClickListener self, View view, JoinPoint joinPoint) {
        SocialFragment fragment = self.outer;
        if (view.getId() == R.id.rl_article) {
            fragment.startActivity(IntentUtils.createNewArticleIntent(fragment.getActivity(), ""));
        } else {
            fragment.startActivity(IntentUtils.createNewDynamicIntent(fragment.getActivity(), ""));
        }
        fragment.editWindow.dismiss();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
