/*
 * Binds ShareWebActivity's fl_view container after the ToolbarActivity binding has bound its own
 * views; unbind clears it before releasing the parent binding.
 */
package com.selronex.man.utils.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

public class ShareWebActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private ShareWebActivity target;

    @UiThread
    public ShareWebActivity_ViewBinding(ShareWebActivity target) {
        // With no explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareWebActivity_ViewBinding(ShareWebActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mFlView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'mFlView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ShareWebActivity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlView = null;

        super.unbind();
    }
}
