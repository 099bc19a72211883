/*
 * Builds a title-less dialog with a transparent window background from dialog_agreement, and sends
 * all four taps through one onClick. The two link texts open a web page through IntentUtils and
 * leave the dialog open. Either button posts an AgreementEvent on the default EventBus and then
 * dismisses.
 */
package com.selronex.man.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selronex.man.R;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.AgreementEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The user agreement and privacy policy: links to both pages, and agree / disagree, which the
 * login screens get as an AgreementEvent for their agreement checkbox.
 */
public class AgreementDialog extends DialogFragment implements View.OnClickListener {
    static final String USER_AGREEMENT_URL = "http://app.example/h5/userAgreement2.html";
    static final String PRIVACY_POLICY_URL = "http://app.example/h5/privacyPolicy2.html";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window feature has to be requested here, before the dialog's window gets its
        // content. The transparent background lets the layout's own shape show instead of the
        // default dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_agreement, container, false);
        rootView.findViewById(R.id.tv_user).setOnClickListener(this);
        rootView.findViewById(R.id.tv_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.bt_disagree).setOnClickListener(this);
        rootView.findViewById(R.id.bt_agree).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_user) {
            // The dialog stays open, so the user comes back to it after reading the page.
            startActivity(IntentUtils.createWebIntent(getActivity(), USER_AGREEMENT_URL));
        } else if (id == R.id.tv_privacy) {
            startActivity(IntentUtils.createWebIntent(getActivity(), PRIVACY_POLICY_URL));
        } else {
            // Any id other than the two links lands here, so the event is true only for bt_agree;
            // bt_disagree posts false. The event is posted before dismiss, so subscribers get it
            // even though the dialog is closing.
            EventBus.getDefault().post(new AgreementEvent(id == R.id.bt_agree));
            dismiss();
        }
    }
}
