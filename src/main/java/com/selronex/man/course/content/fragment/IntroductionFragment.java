/*
 * Shows one poster image. newInstance stores the poster URL under "KEY1", and on first visibility
 * the fragment reads the URL back and passes it with the bound ImageView to
 * ImageLoaderUtils.loadOriginalImage.
 */
package com.selronex.man.course.content.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.utils.image.ImageLoaderUtils;

public class IntroductionFragment extends BaseFragment {


    @BindView(R.id.iv_img)
    ImageView mIvImg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_introdution;
    }

    /**
     * Use this factory to create the fragment, since onFirstVisible reads the URL from arguments
     * without checking that they exist.
     */
    public static Fragment newInstance(String posterUrl) {
        IntroductionFragment introductionFragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY1", posterUrl);
        introductionFragment.setArguments(bundle);
        return introductionFragment;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        String posterUrl = getArguments().getString("KEY1");
        // The image loads only when the fragment first becomes visible, not when it is created.
        ImageLoaderUtils.loadOriginalImage(getActivity(), posterUrl, mIvImg);
    }
}
