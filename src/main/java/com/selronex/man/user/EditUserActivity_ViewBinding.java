/*
 * Binds the edit-profile screen's views, click handlers and string resources onto an
 * EditUserActivity when constructed, and undoes the view and listener binding in unbind(). The
 * constructor finds each required view under the source view and casts it onto the activity's
 * fields. Taps on the avatar and the birthday row go through debouncing listeners to the one
 * target.onViewClicked method. The superclass binds the toolbar parts first. unbind() clears the
 * target reference first, so a second call throws.
 */
package com.selronex.man.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private EditUserActivity target;

    private View ivHeadView;
    private View flBirthdayView;

    @UiThread
    public EditUserActivity_ViewBinding(EditUserActivity target) {
        // The window's decor view is the lookup root, so every bound id must exist somewhere under
        // the activity's whole view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
        // The view is kept in its own field so unbind() can detach its listener without going
        // through the activity.
        ivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nike, "field 'mEtNickName'", EditText.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        // findRequiredViewAsType throws at bind time if tv_birthday is missing from the layout or
        // is not an EditText.
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_birthday, "method 'onViewClicked'");
        // The birthday row has no activity field, so this private reference is the only way
        // unbind() can reach it to remove the listener.
        flBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The strings are read once, from the source view's context; unbind() does not clear them.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mEditInfo = res.getString(R.string.edit_info);
        target.mLocalImg = res.getString(R.string.please_allow_read_local_pictures);
        target.mCamera = res.getString(R.string.please_allow_to_use_camera);
        target.mUpdateLoading = res.getString(R.string.update_loading);
        target.mModifySuccess = res.getString(R.string.modify_success);
        target.mNickNameEmpty = res.getString(R.string.nikename_cannot_be_empty);
    }

    @Override
    public void unbind() {
        EditUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled; the string fields set in the constructor stay on the
        // activity.
        target.mIvHead = null;
        target.mEtNickName = null;
        target.mEtAddress = null;
        target.mTvBirthday = null;

        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        flBirthdayView.setOnClickListener(null);
        flBirthdayView = null;

        super.unbind();
    }
}
