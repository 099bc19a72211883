/*
 * Binds WorkListActivity's RecyclerView from the rc_list id, on top of the toolbar bindings, and
 * uses the window's decor view when no root is given. unbind clears the field and throws
 * IllegalStateException if called a second time.
 */
package com.selronex.man.user.info;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

public class WorkListActivity_ViewBinding extends ToolbarActivity_ViewBinding
{
	private WorkListActivity target;

	@UiThread
	public WorkListActivity_ViewBinding(WorkListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WorkListActivity_ViewBinding(WorkListActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", androidx.recyclerview.widget.RecyclerView.class);
	}

	@Override
	public void unbind() {
		WorkListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRcList = null;

		super.unbind();
	}
}
