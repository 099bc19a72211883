/*
 * Finds OtherUserActivity's header views, follow button, tab layout and pager under a root view,
 * after the padding-toolbar binding it extends, and reads the home_page string into mHomePage.
 * unbind clears the six view fields once, then the superclass's. mHomePage keeps its value after
 * unbind. No click listener is set here because the activity installs its own follow listener.
 */
package com.selronex.man.user.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds OtherUserActivity's header, follow button, tabs and pager, and the page title suffix. The
 * follow click is set by the activity itself (a woven listener).
 */
public class OtherUserActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    private OtherUserActivity target;

    @UiThread
    public OtherUserActivity_ViewBinding(OtherUserActivity target) {
        // Searches from the decor view, so the activity's content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherUserActivity_ViewBinding(OtherUserActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required: a missing id or a view of another class stops binding with an
        // exception.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mTvFocus'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);

        // Reads the string through the root view's context. That is the activity itself when
        // binding uses the one-argument constructor.
        target.mHomePage = source.getContext().getResources().getString(R.string.home_page);
    }

    @Override
    public void unbind() {
        OtherUserActivity target = this.target;
        // A repeated unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mTvDes = null;
        target.mTvFocus = null;
        target.mTabLayout = null;
        target.mVpPager = null;

        super.unbind();
    }
}
