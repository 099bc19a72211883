/*
 * Binds PolicyFileActivity's frame layout and storage-permission message after the base toolbar
 * bindings. unbind clears the frame reference before handing off to the base class.
 */
package com.selronex.man.wiki.policy;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

public class PolicyFileActivity_ViewBinding extends ToolbarActivity_ViewBinding {
	private PolicyFileActivity activity;
	
	@UiThread
	public PolicyFileActivity_ViewBinding(PolicyFileActivity activity) {
		this(activity, activity.getWindow().getDecorView());
	}
	
	@UiThread
	public PolicyFileActivity_ViewBinding(PolicyFileActivity activity, View source) {
		super(activity, source);
		this.activity = activity;
		
		activity.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
		// The message string is resolved from resources at bind time. unbind clears only the view
		// field, not this string.
		activity.mStorage = source.getContext().getResources().getString(R.string.allows_the_use_of_storage_please);
	}
	
	@Override
	public void unbind() {
		PolicyFileActivity target = activity;
		// Calling unbind twice throws, because the first call clears the activity reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		
		target.mFlLayout = null;
		
		super.unbind();
	}
}
