/*
 * Shows a borderless dialog with a close icon and a join button whose text depends on the "KEY1"
 * argument. Pressing join posts a TestDialogEvent on the default EventBus and then dismisses;
 * close only dismisses.
 */
package com.selronex.man.utils.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.home.event.TestDialogEvent;

import org.greenrobot.eventbus.EventBus;

public class TestDialog extends DialogFragment {
    @BindString(R.string.enter_the_game)
    String mLock;
    @BindString(R.string.enter_join_game)
    String mJoin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be removed before the content is inflated and attached, and the
        // transparent window background leaves only the inflated layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_test, container);
        // Binding fills mLock and mJoin, which the button text below needs.
        ButterKnife.bind(this, rootView);

        // Arguments must be set; a missing "KEY1" reads as null, which is not "-1", so the join
        // text is shown.
        String detail = getArguments().getString("KEY1");
        Button button = rootView.findViewById(R.id.bt_join);
        if ("-1".equals(detail)) {
            button.setText(mLock);
        } else {
            button.setText(mJoin);
        }
        return rootView;
    }

    @OnClick({R.id.iv_close, R.id.bt_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_join:
                EventBus.getDefault().post(new TestDialogEvent());
                dismiss();
                break;
        }
    }
}
