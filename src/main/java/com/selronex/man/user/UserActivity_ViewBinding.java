/*
 * Binds UserActivity's avatar, fragment container, name and description views onto its fields,
 * after the superclass has bound the padded toolbar. unbind() nulls those fields again. No click
 * listeners are set here, so unbind() only clears fields, and it throws if called a second time.
 */
package com.selronex.man.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    private UserActivity target;

    @UiThread
    public UserActivity_ViewBinding(UserActivity target) {
        // The decor view is the search root, so each id may be anywhere in the activity's view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserActivity_ViewBinding(UserActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing from the source hierarchy or the view is not of
        // the given class.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
        target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.mIvHead = null;
        target.mFlLayout = null;
        target.mTvName = null;
        target.mTvDes = null;

        super.unbind();
    }

}
