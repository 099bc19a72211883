/*
 * Connects CourseCalendarActivity's annotated fields to their views and resources. The
 * one-argument constructor searches the window's decor view. The two-argument one first lets
 * ToolbarActivity_ViewBinding bind with the same source, then looks up five views by id and reads
 * one colour and six drawables from the source's context. unbind clears the five view fields and
 * the stored target, while the colour and drawables are left in place.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseCalendarActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CourseCalendarActivity target;

  @UiThread
  public CourseCalendarActivity_ViewBinding(CourseCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCalendarActivity_ViewBinding(CourseCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type, so the layout must contain all five views.
    target.mCdView = Utils.findRequiredViewAsType(source, R.id.cd_view, "field 'mCdView'", MaterialCalendarView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvLearning = Utils.findRequiredViewAsType(source, R.id.tv_learning, "field 'mTvLearning'", TextView.class);
    target.mTvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'mTvClock'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    Context context = source.getContext();
    target.mTitleColor = ContextCompat.getColor(context, R.color.white);
    target.mDayBackground = ContextCompat.getDrawable(context, R.drawable.bg_calendar_day);
    target.mNotLearn = ContextCompat.getDrawable(context, R.drawable.bg_calendar_not_learn);
    target.mHasLearn = ContextCompat.getDrawable(context, R.drawable.bg_calendar_has_learn);
    target.mHasClock = ContextCompat.getDrawable(context, R.drawable.bg_calendar_has_clock);
    target.mForLearn = ContextCompat.getDrawable(context, R.drawable.bg_calendar_for_learn);
    target.mUndone = ContextCompat.getDrawable(context, R.drawable.bg_calendar_undone);
  }

  @Override
  public void unbind() {
    CourseCalendarActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCdView = null;
    target.mIvHead = null;
    target.mTvLearning = null;
    target.mTvClock = null;
    target.mTvName = null;

    // The parent binding is unbound last, after this class's own fields.
    super.unbind();
  }
}
