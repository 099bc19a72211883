/*
 * Each click builds a JoinPoint from the static part made once in the static block and hands the
 * aspect a closure. The closure's run calls onClickBody with this listener, the view and that
 * JoinPoint. onClickBody picks the screen to open from the view id and then dismisses the
 * fragment's edit window, so the fragment must have created editWindow before any row can be
 * clicked.
 */
package com.selronex.man.home;

import android.view.View;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.R;
import com.selronex.man.utils.IntentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of the social edit popup's rows (article, dynamic). Every click passes through
 * ClickAspect.aroundClick (closure SocialEditClickClosure) before onClickBody runs.
 */
class SocialEditClickListener implements View.OnClickListener {
    /**
     * Assigned once in the static block and shared by every click on every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Package-private so the static onClickBody can read the fragment from the listener.
     */
    final SocialFragment fragment;

    static {
        Factory factory = new Factory("SocialFragment.java", SocialEditClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.selronex.man.home.SocialEditClickListener", "android.view.View", "v", "", "void"), 120);
    }

    SocialEditClickListener(SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // Builds a fresh JoinPoint each time, with this listener as both this and target and
            // the view as its one argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // The array order must match what SocialEditClickClosure.run reads: listener at 0,
            // view at 1, JoinPoint at 2.
            ClickAspect.aspectOf().aroundClick(new SocialEditClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // Body of onClick, run through the aspect's closure
    static final void onClickBody(SocialEditClickListener listener, View view, JoinPoint joinPoint) {
        SocialFragment fragment = listener.fragment;
        // Only rl_article opens the article screen; a click on any other view opens the dynamic
        // screen.
        if (view.getId() == R.id.rl_article) {
            fragment.startActivity(IntentUtils.createNewArticleIntent(fragment.getActivity(), ""));
        } else {
            fragment.startActivity(IntentUtils.createNewDynamicIntent(fragment.getActivity(), ""));
        }
        // Runs after either branch, so the popup closes whichever screen was started.
        fragment.editWindow.dismiss();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, which lets a checked throwable escape a method that declares
        // none.
        throw (T) thrown;
    }
}
