/*
 * Wires CollectActivity to its layout and resources. The constructor looks up each required view
 * in source and stores it in the activity's fields. It also attaches click listeners on the four
 * tab containers that forward to onViewClicked, and loads the tab colours, transition name and
 * section title strings. unbind undoes this by clearing the fields and listeners, and it may
 * succeed only once per instance.
 */
package com.selronex.man.user.collect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

/**
 * Extending the toolbar binding means super(target, source) binds the inherited toolbar views
 * first, and super.unbind clears them last.
 */
public class CollectActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Non-null while bound; unbind uses null here to detect a second call.
     */
    private CollectActivity target;

    /**
     * The tab containers are kept only so that unbind can remove their click listeners.
     */
    private View llOneView;
    private View llTwoView;
    private View llThreeView;
    private View llFourView;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set or
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(final CollectActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when an id is missing from the layout instead of leaving the
        // field null, so the activity can use these fields without null checks.
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        target.mViewOne = Utils.findRequiredView(source, R.id.view_one, "field 'mViewOne'");
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        target.mViewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'mViewTwo'");
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        target.mViewThree = Utils.findRequiredView(source, R.id.view_three, "field 'mViewThree'");
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        target.mViewFour = Utils.findRequiredView(source, R.id.view_four, "field 'mViewFour'");
        view = Utils.findRequiredView(source, R.id.ll_one, "method 'onViewClicked'");
        llOneView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so rapid taps on the tabs do not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_two, "method 'onViewClicked'");
        llTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_three, "method 'onViewClicked'");
        llThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_four, "method 'onViewClicked'");
        llFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // Colours and strings are read through source's context, so they follow that context's
        // theme and configuration.
        target.mNormalColor = ContextCompat.getColor(context, R.color.small_content);
        target.mSelectedColor = ContextCompat.getColor(context, R.color.tab_title_selected);
        target.mJumpString = res.getString(R.string.jump_key);
        target.mCollectCourse = res.getString(R.string.collection_of_course);
        target.mCollectArticle = res.getString(R.string.collection_of_article);
        target.mCollectWiki = res.getString(R.string.collection_of_wiki);
        target.mCollectPolicy = res.getString(R.string.collection_of_policy);
    }

    @Override
    public void unbind() {
        CollectActivity target = this.target;
        // A second unbind throws here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcList = null;
        target.mTvOne = null;
        target.mViewOne = null;
        target.mTvTwo = null;
        target.mViewTwo = null;
        target.mTvThree = null;
        target.mViewThree = null;
        target.mTvFour = null;
        target.mViewFour = null;

        // Each listener is removed before its view reference is dropped, so the tab views stop
        // holding the activity through the listeners that capture target.
        llOneView.setOnClickListener(null);
        llOneView = null;
        llTwoView.setOnClickListener(null);
        llTwoView = null;
        llThreeView.setOnClickListener(null);
        llThreeView = null;
        llFourView.setOnClickListener(null);
        llFourView = null;

        super.unbind();
    }
}
