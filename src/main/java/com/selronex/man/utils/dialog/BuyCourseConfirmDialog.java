/*
 * Fills a title-less, transparent-backed dialog from the BuyConfirmEntity in its arguments and
 * offers two ways out. The close icon only dismisses. The buy button posts that same entity object
 * on the default EventBus, then dismisses. Subscribers receive it by the entity's own type, not by
 * a dedicated event class.
 */
package com.selronex.man.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selronex.man.R;
import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms the purchase of a course (arguments: "KEY1" the BuyConfirmEntity): course, price and
 * lecturer. Buying posts the entity, which the visible course screen takes to the pay screen
 * (its toPay subscriber).
 */
public class BuyCourseConfirmDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_buy_course_confirm, container, false);
        // The entity is final so that the buy listener below can capture it. A missing "KEY1"
        // gives null.
        final BuyConfirmEntity entity = getArguments().getParcelable("KEY1");
        // With no entity, the text views keep their layout defaults and no head image is loaded.
        // The price is shown as the fee with a yuan sign in front and no other formatting.
        if (entity != null) {
            ((TextView) rootView.findViewById(R.id.tv_title)).setText(entity.getCourseTitle());
            ((TextView) rootView.findViewById(R.id.tv_price)).setText("¥" + entity.getCourseFee());
            ((TextView) rootView.findViewById(R.id.tv_name)).setText(entity.getLecturerName());
            ((TextView) rootView.findViewById(R.id.tv_des)).setText(entity.getLecturerDes());
            // The head image loader skips Glide's animation.
            ImageLoaderUtils.loadHeadImage(getActivity(), entity.getLecturerHeadImg(),
                    (ImageView) rootView.findViewById(R.id.iv_head));
        }
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.bt_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null) {
                    // A null entity posts nothing, but the dialog is still dismissed.
                    EventBus.getDefault().post(entity);
                }
                dismiss();
            }
        });
        return rootView;
    }
}
