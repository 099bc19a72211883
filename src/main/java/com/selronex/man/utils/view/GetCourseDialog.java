/*
 * Shows a full-screen dialog that collects a name and a number for one course, then asks the
 * server whether that pair grants access to the course. The course key travels in the fragment
 * arguments from newInstance to onCreateView. ButterKnife.bind hands clicks to onViewClicked,
 * which either dismisses the dialog or runs submitJoin. A true answer posts CoursePurchasedEvent
 * on the default EventBus and closes the dialog; a false one leaves it open and shows a toast.
 */
package com.selronex.man.utils.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.course.content.placeholder.CoursePurchasedEvent;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.greenrobot.eventbus.EventBus;

public class GetCourseDialog extends DialogFragment {

    private String courseKey;
    private EditText nameField;
    private EditText numberField;

    /**
     * The key goes into the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment. onCreateView reads it back under the same "KEY1" name.
     */
    public static GetCourseDialog newInstance(String key) {
        GetCourseDialog dialogFragment = new GetCourseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY1", key);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate and not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_get_course, container);
        ButterKnife.bind(this, dialogView);
        nameField = dialogView.findViewById(R.id.et_name);
        numberField = dialogView.findViewById(R.id.et_number);
        courseKey = getArguments().getString("KEY1");
        return dialogView;
    }


    @OnClick({R.id.bt_join, R.id.iv_close, R.id.tv_not})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The close icon and the decline text fall through to the same branch, so both only
            // dismiss the dialog.
            case R.id.iv_close:
            case R.id.tv_not:
                dismiss();
                break;
            case R.id.bt_join:
                submitJoin();
                break;
        }
    }

    private void submitJoin() {
        String nameValue = nameField.getText().toString().trim();
        String numberValue = numberField.getText().toString().trim();

        // The values are trimmed first, so a field holding only spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(nameValue) || TextUtils.isEmpty(numberValue)) {
            ToastUtils.showShortToastRes(getActivity(), R.string.please_fill_out_the_information);
            return;
        }

        ApiHelper.checkEnrolled(courseKey, nameValue, numberValue, new HttpCallback<Boolean>(getActivity(), false) {
            @Override
            protected void onSuccess(Boolean response) {
                // On false the dialog stays open with both fields still filled, so the user can
                // correct them and press join again.
                if (!response) {
                    ToastUtils.showShortToastRes(getActivity(), R.string.get_the_failure);
                } else {
                    EventBus.getDefault().post(new CoursePurchasedEvent());
                    dismiss();
                }

            }
        });
    }


}
