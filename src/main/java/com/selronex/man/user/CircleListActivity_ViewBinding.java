/*
 * Butter Knife binding for CircleListActivity: it finds the RecyclerView in the view tree, assigns
 * it to mRcList, and clears it again on unbind before releasing the parent binding.
 */
package com.selronex.man.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class CircleListActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private CircleListActivity target;

  @UiThread
  public CircleListActivity_ViewBinding(CircleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleListActivity_ViewBinding(CircleListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType requires rc_list to be present in the view tree and to be a
    // RecyclerView.
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcList = null;

    super.unbind();
  }
}
