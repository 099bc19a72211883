/*
 * Connects HomeActivity to its layout. It looks up the tab icons, titles and fragment container by
 * id and stores them in the activity's fields. It also wires the four tab containers to
 * onViewClicked and resolves the two tab text colors. unbind reverses this by clearing those
 * fields and removing the click listeners, and it may run only once.
 */
package com.selronex.man.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private HomeActivity target;

    /**
     * The four tab container views are kept only so unbind can remove their listeners.
     */
    private View wikiView;

    private View lectureView;

    private View socialView;

    private View userView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mIvWiki = Utils.findRequiredViewAsType(source, R.id.iv_wiki, "field 'mIvWiki'", ImageView.class);
        target.mTvWiki = Utils.findRequiredViewAsType(source, R.id.tv_wiki, "field 'mTvWiki'", TextView.class);
        target.mIvLecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'mIvLecture'", ImageView.class);
        target.mTvLecture = Utils.findRequiredViewAsType(source, R.id.tv_lecture, "field 'mTvLecture'", TextView.class);
        target.mIvSocial = Utils.findRequiredViewAsType(source, R.id.iv_social, "field 'mIvSocial'", ImageView.class);
        target.mTvSocial = Utils.findRequiredViewAsType(source, R.id.tv_social, "field 'mTvSocial'", TextView.class);
        target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", ImageView.class);
        target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
        target.mFlFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'mFlFragment'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_wiki, "method 'onViewClicked'");
        wikiView = view;
        // The debouncing listener filters rapid repeated clicks. All four tab containers call the
        // same onViewClicked, which tells tabs apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lecture, "method 'onViewClicked'");
        lectureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_social, "method 'onViewClicked'");
        socialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        Context context = source.getContext();
        // Colors are resolved once here from the source view's context and stored as plain ints.
        target.mTextNormal = ContextCompat.getColor(context, R.color.home_text_normal);
        target.mTextSelect = ContextCompat.getColor(context, R.color.home_text_select);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWiki = null;
        target.mTvWiki = null;
        target.mIvLecture = null;
        target.mTvLecture = null;
        target.mIvSocial = null;
        target.mTvSocial = null;
        target.mIvUser = null;
        target.mTvUser = null;
        target.mFlFragment = null;

        // Removing the listeners means the views no longer hold the activity through these
        // callbacks.
        wikiView.setOnClickListener(null);
        wikiView = null;
        lectureView.setOnClickListener(null);
        lectureView = null;
        socialView.setOnClickListener(null);
        socialView = null;
        userView.setOnClickListener(null);
        userView = null;
    }
}
