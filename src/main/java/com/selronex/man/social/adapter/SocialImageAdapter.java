/*
 * Shows each post image in its own tile. The image URL is loaded into iv_img, and that view is
 * registered for child clicks so the host learns which position was tapped.
 */
package com.selronex.man.social.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.social.bean.SocialImgEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SocialImageAdapter extends BaseEmdQuickAdapter<SocialImgEntity, BaseViewHolder> {

    public SocialImageAdapter(@Nullable List<SocialImgEntity> data) {
        super(R.layout.social_content_img, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SocialImgEntity item) {
        ImageLoaderUtils.loadImage(item.getImgUrl(), helper.getView(R.id.iv_img));
        helper.addOnClickListener(R.id.iv_img);
    }
}
