/*
 * Attaches the two RecyclerView fields of CourseListActivity after the base toolbar bindings are
 * made, and nulls them again on unbind before the base class clears its own.
 */
package com.selronex.man.course.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

public class CourseListActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CourseListActivity target;

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // Uses the activity window's decor view as the root searched for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout lacking either id fails here instead of leaving a
    // null field.
    target.mRcKey = Utils.findRequiredViewAsType(source, R.id.rc_key, "field 'mRcKey'", RecyclerView.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcKey = null;
    target.mRcList = null;

    super.unbind();
  }
}
