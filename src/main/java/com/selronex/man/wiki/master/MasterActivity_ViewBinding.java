/*
 * Connects MasterActivity's @BindView fields and its iv_chin click handler to views in the
 * inflated layout, after the parent binding class has bound its own views. unbind reverses this:
 * it nulls the fields, removes the click listener and then lets the parent clear its own bindings.
 */
package com.selronex.man.wiki.master;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MasterActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    private MasterActivity target;

    private View viewIvChin;

    @UiThread
    public MasterActivity_ViewBinding(MasterActivity target) {
        // Searches the window's decor view, which holds the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterActivity_ViewBinding(final MasterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // text names the field in that error.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_chin, "method 'onViewClicked'");
        viewIvChin = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MasterActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg = null;
        target.mTvName = null;
        target.mTvDes = null;
        target.mTvContent = null;
        target.mTvWork = null;
        target.mRcList = null;

        viewIvChin.setOnClickListener(null);
        viewIvChin = null;

        super.unbind();
    }
}
