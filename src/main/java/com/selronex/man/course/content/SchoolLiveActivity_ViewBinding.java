/*
 * Binds the lesson RecyclerView of a SchoolLiveActivity on top of the parent binding and clears it
 * in unbind, which throws if the binding was already released.
 */
package com.selronex.man.course.content;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

public class SchoolLiveActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  private SchoolLiveActivity target;

  @UiThread
  public SchoolLiveActivity_ViewBinding(SchoolLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolLiveActivity_ViewBinding(SchoolLiveActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if rc_list is missing from the layout or is not a RecyclerView.
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchoolLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcList = null;

    // Parent cleanup runs after this class's own field is cleared.
    super.unbind();
  }
}
