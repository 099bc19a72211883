/*
 * Wires ResumeActivity's submit button, frame layout, click handler and storage rationale string,
 * on top of the toolbar bindings done by the parent class. The constructor looks up each required
 * view by id and fails if one is absent. unbind clears the fields and the click listener, and a
 * second call throws IllegalStateException.
 */
package com.selronex.man.user.info;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

public class ResumeActivity_ViewBinding extends ToolbarActivity_ViewBinding
{
	private ResumeActivity target;

	@UiThread
	public ResumeActivity_ViewBinding(ResumeActivity target) {
		// The window's decor view serves as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ResumeActivity_ViewBinding(ResumeActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
		target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", android.widget.Button.class);
		// The submit view is kept so that unbind can remove its listener.
		this.submitView = view;
		// The debouncing listener drops rapid repeated taps, so a double tap does not run
		// onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", android.widget.FrameLayout.class);

		Context context = source.getContext();
		Resources res = context.getResources();
		target.mStorage = res.getString(R.string.allows_the_use_of_storage_please);
	}

	@Override
	public void unbind() {
		ResumeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBtSubmit = null;
		target.mFlLayout = null;

		submitView.setOnClickListener(null);
		submitView = null;

		super.unbind();
	}

	private View submitView;
}
