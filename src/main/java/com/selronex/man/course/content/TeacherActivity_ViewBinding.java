/*
 * Binds a TeacherActivity's header views, list and both follow buttons onto the activity, sends
 * clicks on the two buttons to onViewClicked, and resolves one color and four strings. unbind
 * clears all of it once and then calls the parent.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private TeacherActivity target;

  /**
   * Kept so unbind can detach the click listeners from the add and remove buttons.
   */
  private View viewAdd;

  private View viewRemove;

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherActivity_ViewBinding(final TeacherActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    // The add button is both stored in mRlAdd and given a listener; the remove button below is
    // handled the same way, and both forward to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onViewClicked'");
    target.mRlAdd = Utils.castView(view, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remove, "field 'mRlRemove' and method 'onViewClicked'");
    target.mRlRemove = Utils.castView(view, R.id.rl_remove, "field 'mRlRemove'", RelativeLayout.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The color and strings are read once from the source view's context into the fields
    // TeacherActivity uses for the title color, section labels, title and fan text.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mWhite = ContextCompat.getColor(context, R.color.white);
    target.mCourse = res.getString(R.string.his_course);
    target.mArticle = res.getString(R.string.his_article);
    target.mTitle = res.getString(R.string.home_page);
    target.mFans = res.getString(R.string.fans);
  }

  @Override
  public void unbind() {
    TeacherActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvFans = null;
    target.mTvContent = null;
    target.mRcList = null;
    target.mRlAdd = null;
    target.mRlRemove = null;

    // Detaching the listeners drops the anonymous instances that capture the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;

    super.unbind();
  }
}
