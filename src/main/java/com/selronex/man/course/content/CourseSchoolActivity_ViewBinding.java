/*
 * Wires a CourseSchoolActivity to its layout with Butter Knife helpers. The constructor lets the
 * parent binding run first, then finds each required view under the source root, stores it in the
 * activity's fields and attaches click listeners that all forward to the one onViewClicked method.
 * It ends by resolving one color and one string. The five clickable views are also kept here so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseSchoolActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private CourseSchoolActivity target;

  /**
   * These view references exist so unbind can remove each listener; cd_class, cd_chain and tv_buy
   * have no activity field, so these are the only handles on them.
   */
  private View viewCalender;

  private View viewCompany;

  private View viewClass;

  private View viewChain;

  private View viewBuy;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  @UiThread
  public CourseSchoolActivity_ViewBinding(CourseSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSchoolActivity_ViewBinding(final CourseSchoolActivity target, View source) {
    // The parent binding runs first; this constructor then fills in only the fields this activity
    // declares.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.mTvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom, "field 'mTvTitleBottom'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'mTvCourseTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mRlMentor = Utils.findRequiredViewAsType(source, R.id.rl_mentor, "field 'mRlMentor'", RelativeLayout.class);
    target.mRcMentor = Utils.findRequiredViewAsType(source, R.id.rc_mentor, "field 'mRcMentor'", RecyclerView.class);
    target.mRlCounselor = Utils.findRequiredViewAsType(source, R.id.rl_counselor, "field 'mRlCounselor'", RelativeLayout.class);
    target.mIvCounselor = Utils.findRequiredViewAsType(source, R.id.iv_counselor, "field 'mIvCounselor'", CircleImageView.class);
    target.mTvCounselor = Utils.findRequiredViewAsType(source, R.id.tv_counselor, "field 'mTvCounselor'", TextView.class);
    target.mRlMonitor = Utils.findRequiredViewAsType(source, R.id.rl_monitor, "field 'mRlMonitor'", RelativeLayout.class);
    target.mIvMonitor = Utils.findRequiredViewAsType(source, R.id.iv_monitor, "field 'mIvMonitor'", CircleImageView.class);
    target.mTvMonitor = Utils.findRequiredViewAsType(source, R.id.tv_monitor, "field 'mTvMonitor'", TextView.class);
    target.mTvLearning = Utils.findRequiredViewAsType(source, R.id.tv_learning, "field 'mTvLearning'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The calendar card is stored without a cast, so its field only needs to accept a plain View;
    // the same view also gets a click listener.
    view = Utils.findRequiredView(source, R.id.cd_calender, "field 'mLlCalender' and method 'onViewClicked'");
    target.mLlCalender = view;
    viewCalender = view;
    // The debouncing listener drops rapid repeat clicks and hands the clicked view to the shared
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'mRlCompany' and method 'onViewClicked'");
    target.mRlCompany = Utils.castView(view, R.id.rl_company, "field 'mRlCompany'", RelativeLayout.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    target.mCdView = Utils.findRequiredViewAsType(source, R.id.cd_view, "field 'mCdView'", CardView.class);
    // These three views are needed only for their clicks, so nothing is assigned to the activity,
    // but a missing id still fails the bind.
    view = Utils.findRequiredView(source, R.id.cd_class, "method 'onViewClicked'");
    viewClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_chain, "method 'onViewClicked'");
    viewChain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Read once from the source view's context, so mTitleColor and mLearn keep fixed values for
    // the life of the binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleColor = ContextCompat.getColor(context, R.color.white);
    target.mLearn = res.getString(R.string.learn);
  }

  @Override
  public void unbind() {
    CourseSchoolActivity target = this.target;
    // A second call throws; clearing this.target before the rest keeps that check in force even if
    // a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBottom = null;
    target.mIvBg = null;
    target.mTvCourseTitle = null;
    target.mTvDes = null;
    target.mRlMentor = null;
    target.mRcMentor = null;
    target.mRlCounselor = null;
    target.mIvCounselor = null;
    target.mTvCounselor = null;
    target.mRlMonitor = null;
    target.mIvMonitor = null;
    target.mTvMonitor = null;
    target.mTvLearning = null;
    target.mTabLayout = null;
    target.mLlCalender = null;
    target.mRlCompany = null;
    target.mVpPager = null;
    target.mCdView = null;

    // Removing the listeners drops the anonymous instances that capture the activity, so the views
    // stop holding it.
    viewCalender.setOnClickListener(null);
    viewCalender = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewClass.setOnClickListener(null);
    viewClass = null;
    viewChain.setOnClickListener(null);
    viewChain = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;

    // Parent cleanup runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
