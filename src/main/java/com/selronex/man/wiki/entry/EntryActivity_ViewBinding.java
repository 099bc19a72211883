/*
 * Wires EntryActivity's six views and two resources. The one-argument constructor searches the
 * window's decor view, the two-argument one any given root; each view is found by id and cast, and
 * a missing or mismatched view fails at once through findRequiredViewAsType. unbind nulls the
 * views and then lets PaddingToolbarActivity_ViewBinding clear its own bindings.
 */
package com.selronex.man.wiki.entry;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class EntryActivity_ViewBinding extends PaddingToolbarActivity_ViewBinding {
    private EntryActivity target;

    @UiThread
    public EntryActivity_ViewBinding(EntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntryActivity_ViewBinding(EntryActivity target, View source) {
        // The parent binding runs first, binding the base activity's fields before this class adds
        // its own.
        super(target, source);
        this.target = target;

        target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", CircleImageView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        target.mBtPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'mBtPay'", Button.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // The colour and string are resolved once here; unbind clears only views, so these two
        // values stay on the activity.
        target.mLine = ContextCompat.getColor(context, R.color.line);
        target.mJumpString = res.getString(R.string.jump_key);
    }

    @Override
    public void unbind() {
        EntryActivity target = this.target;
        // Unbinding twice throws, as the first call already cleared target; super.unbind runs
        // last, after this class's views are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcList = null;
        target.mSwRefresh = null;
        target.mIvImg = null;
        target.mTvDescribe = null;
        target.mTvSubtitle = null;
        target.mBtPay = null;

        super.unbind();
    }
}
