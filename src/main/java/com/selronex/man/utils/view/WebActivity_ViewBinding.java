/*
 * Binds WebActivity's fl_view container after the ToolbarActivity binding has run; unbind clears
 * it before releasing the parent binding.
 */
package com.selronex.man.utils.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

public class WebActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if fl_view is missing or is not a FrameLayout.
        target.mFlView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'mFlView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlView = null;

        super.unbind();
    }
}
