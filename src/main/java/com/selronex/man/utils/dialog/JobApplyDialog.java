/*
 * Shows the message passed under "KEY1" in a title-less dialog with a transparent window
 * background. Its only button dismisses it, and nothing is posted or returned to the caller.
 */
package com.selronex.man.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selronex.man.R;

/**
 * Tells why a job application cannot go on: the server's message (arguments: "KEY1").
 */
public class JobApplyDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The feature is requested before the window gets its content, which is the only time it
        // can be.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_job_apply, container, false);
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(getArguments().getString("KEY1"));
        // Confirming only closes the dialog.
        rootView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
