/*
 * Links CourseDetailsActivity to its layout: the constructor looks up each required view by id,
 * casts it where a typed field needs it, and assigns it to the activity's field. Six views send
 * their clicks to the activity's onViewClicked through debouncing listeners, and the color and
 * string fields are filled from the resources of the source view's context. unbind reverses this
 * by clearing every field and detaching every listener, and it must be called at most once,
 * because a second call throws.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseDetailsActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    /**
     * Held only until unbind, which uses it to clear the activity's fields and then nulls it.
     */
    private CourseDetailsActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners later.
     */
    private View viewTvBuy;
    private View viewRlCompany;
    private View viewCdCalender;
    private View viewTvLean;
    private View viewCdChain;
    private View viewCdClass;

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
        // Uses the window's decor view as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
        // The superclass binds the fields and views declared by the parent activity class before
        // these ones.
        super(target, source);

        this.target = target;

        // Each required lookup throws when the id is missing or the view has the wrong type,
        // naming the field in its message.
        target.mRcTeacher = Utils.findRequiredViewAsType(source, R.id.rc_mentor, "field 'mRcTeacher'", RecyclerView.class);
        target.mTvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom, "field 'mTvTitleBottom'", TextView.class);
        target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'mTvCourseTitle'", TextView.class);
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        // mShadow is declared as a plain View, so no cast is needed.
        target.mShadow = Utils.findRequiredView(source, R.id.cd_view, "field 'mShadow'");
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mRlCounselor = Utils.findRequiredViewAsType(source, R.id.rl_counselor, "field 'mRlCounselor'", RelativeLayout.class);
        target.mIvCounselor = Utils.findRequiredViewAsType(source, R.id.iv_counselor, "field 'mIvCounselor'", CircleImageView.class);
        target.mTvCounselor = Utils.findRequiredViewAsType(source, R.id.tv_counselor, "field 'mTvCounselor'", TextView.class);
        target.mRlMentor = Utils.findRequiredViewAsType(source, R.id.rl_mentor, "field 'mRlMentor'", RelativeLayout.class);
        target.mIvMonitor = Utils.findRequiredViewAsType(source, R.id.iv_monitor, "field 'mIvMonitor'", CircleImageView.class);
        target.mRlMonitor = Utils.findRequiredViewAsType(source, R.id.rl_monitor, "field 'mRlMonitor'", RelativeLayout.class);
        target.mTvMonitor = Utils.findRequiredViewAsType(source, R.id.tv_monitor, "field 'mTvMonitor'", TextView.class);
        target.mTvLearning = Utils.findRequiredViewAsType(source, R.id.tv_learning, "field 'mTvLearning'", TextView.class);

        // tv_buy is both a field and a click source, so it is found once, cast for the field and
        // kept for the listener.
        View viewBuy = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
        target.mTvBuy = Utils.castView(viewBuy, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        viewTvBuy = viewBuy;
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a quick double tap calls onViewClicked once.
        viewBuy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View viewCompany = Utils.findRequiredView(source, R.id.rl_company, "field 'mRlCompany' and method 'onViewClicked'");
        target.mRlCompany = Utils.castView(viewCompany, R.id.rl_company, "field 'mRlCompany'", RelativeLayout.class);
        viewRlCompany = viewCompany;
        viewCompany.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The next four views only take clicks and have no field in the activity.
        viewCdCalender = Utils.findRequiredView(source, R.id.cd_calender, "method 'onViewClicked'");
        viewCdCalender.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewTvLean = Utils.findRequiredView(source, R.id.tv_lean, "method 'onViewClicked'");
        viewTvLean.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewCdChain = Utils.findRequiredView(source, R.id.cd_chain, "method 'onViewClicked'");
        viewCdChain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewCdClass = Utils.findRequiredView(source, R.id.cd_class, "method 'onViewClicked'");
        viewCdClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Fills the color and string fields that the activity declares with @BindColor and
        // @BindString.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mTitleColor = ContextCompat.getColor(context, R.color.white);
        target.mLearn = res.getString(R.string.learn);
        target.mBuy = res.getString(R.string.purchase_of_course);
    }

    @Override
    public void unbind() {
        CourseDetailsActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRcTeacher = null;
        target.mTvTitleBottom = null;
        target.mTvCourseTitle = null;
        target.mRcList = null;
        target.mLlBottom = null;
        target.mShadow = null;
        target.mIvImg = null;
        target.mTvDes = null;
        target.mRlCounselor = null;
        target.mIvCounselor = null;
        target.mTvCounselor = null;
        target.mRlMentor = null;
        target.mIvMonitor = null;
        target.mRlMonitor = null;
        target.mTvMonitor = null;
        target.mTvLearning = null;
        target.mTvBuy = null;
        target.mRlCompany = null;

        // Removing the listeners stops the views from keeping a reference to the activity.
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        viewRlCompany.setOnClickListener(null);
        viewRlCompany = null;
        viewCdCalender.setOnClickListener(null);
        viewCdCalender = null;
        viewTvLean.setOnClickListener(null);
        viewTvLean = null;
        viewCdChain.setOnClickListener(null);
        viewCdChain = null;
        viewCdClass.setOnClickListener(null);
        viewCdClass = null;

        // The parent bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
