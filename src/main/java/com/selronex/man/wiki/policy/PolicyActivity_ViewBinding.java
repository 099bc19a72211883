/*
 * Binds PolicyActivity's list, refresh layout, header texts and image to views under a root view.
 * unbind clears them again. Each constructor resolves the views after the base class's own
 * bindings, and unbind releases these fields before the base class releases its own.
 */
package com.selronex.man.wiki.policy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class PolicyActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
	private PolicyActivity activity;
	
	@UiThread
	public PolicyActivity_ViewBinding(PolicyActivity activity) {
		// Uses the window's decor view as the root for the lookups.
		this(activity, activity.getWindow().getDecorView());
	}
	
	@UiThread
	public PolicyActivity_ViewBinding(PolicyActivity activity, View source) {
		super(activity, source);
		this.activity = activity;
		
		// Each lookup throws if the id is missing from the layout or has a different view type.
		activity.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
		activity.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
		activity.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
		activity.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
		activity.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
	}
	
	@Override
	public void unbind() {
		PolicyActivity target = activity;
		// A second unbind throws because the activity reference is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		
		target.mRcList = null;
		target.mSwRefresh = null;
		target.mTvSubtitle = null;
		target.mTvDescribe = null;
		target.mIvImg = null;
		
		super.unbind();
	}
}
