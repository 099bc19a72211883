/*
 * ButterKnife binding for PaddingToolbarActivity. It first binds the parent's views, then finds
 * the required app_bar view as an AppBarLayout and assigns it to mAppBar. unbind clears that field
 * before delegating upward, and a second unbind throws.
 */
package com.selronex.man.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.google.android.material.appbar.AppBarLayout;

public class PaddingToolbarActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private PaddingToolbarActivity target;

    @UiThread
    public PaddingToolbarActivity_ViewBinding(PaddingToolbarActivity target) {
        // The window's decor view is the root searched for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaddingToolbarActivity_ViewBinding(PaddingToolbarActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails at once if app_bar is missing or is not an AppBarLayout.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        PaddingToolbarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind reaches the exception above.
        this.target = null;

        target.mAppBar = null;

        super.unbind();
    }
}
