/*
 * Binds the image grid of a post being composed. An entry with an empty file path is shown as the
 * add tile, and any other entry as a thumbnail with a delete button whose taps go to the adapter's
 * child-click listener.
 */
package com.selronex.man.social.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.social.bean.QImageFileEntry;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicImgAdapter extends BaseEmdQuickAdapter<QImageFileEntry, BaseViewHolder> {

    public DynamicImgAdapter(@Nullable List<QImageFileEntry> data) {
        super(R.layout.social_create_dynamic_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QImageFileEntry item) {
        ImageView imgIv = helper.getView(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_del);
        // Both branches set the delete button's visibility and the scale type, since a recycled
        // holder may have shown the other kind of tile. Thumbnails load from the entry's URI
        // rather than its file path.
        if (TextUtils.isEmpty(item.getFile())) {
            helper.setGone(R.id.iv_del, false);
            imgIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            helper.setImageResource(R.id.iv_img, R.mipmap.social_dynamic_add);
        } else {
            helper.setGone(R.id.iv_del, true);
            imgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.loadImage(item.getUri(), imgIv);
        }
    }
}
