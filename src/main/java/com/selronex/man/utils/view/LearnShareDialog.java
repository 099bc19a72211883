/*
 * Shows a dialog with a share button and a close icon. Share posts ShareEvent on the default
 * EventBus for another screen to act on and then dismisses; close only dismisses.
 */
package com.selronex.man.utils.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.course.content.placeholder.ShareEvent;

import org.greenrobot.eventbus.EventBus;

public class LearnShareDialog extends DialogFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is added, so it comes before inflate.
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = inflater.inflate(R.layout.dialog_learn_share, container);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }


    @OnClick({R.id.bt_share, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_share:
                // The event is posted before dismiss, so subscribers hear about the share whether
                // or not the dialog is still attached.
                EventBus.getDefault().post(new ShareEvent());
                dismiss();
                break;
        }
    }
}
