/*
 * Binds a circle's cover image and group name into a row whose layout the caller chooses. The same
 * binding therefore serves any layout that contains iv_img and tv_title views.
 */
package com.selronex.man.social.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SocialCircleAdapter extends BaseEmdQuickAdapter<SocialCircleEntry, BaseViewHolder> {

    public SocialCircleAdapter(int layoutResId, @Nullable List<SocialCircleEntry> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, SocialCircleEntry item) {
        ImageLoaderUtils.loadImage(item.getGroupCover(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getGroupName());
    }
}
