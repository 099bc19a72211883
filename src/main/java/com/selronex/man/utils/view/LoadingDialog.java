/*
 * Inflates dialog_loading and binds its image view with ButterKnife. Because it is not cancelable,
 * the back key and taps outside do not close it, so the code that shows it has to dismiss it.
 */
package com.selronex.man.utils.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selronex.man.R;

/**
 * The "loading" dialog a screen shows while a server call runs.
 */
public class LoadingDialog extends DialogFragment {
    @BindView(R.id.iv_img)
    ImageView mIvImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so it applies to the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_loading, container, false);
        // Bound against the returned root; mIvImg is null before this call.
        ButterKnife.bind(this, root);
        return root;
    }
}
