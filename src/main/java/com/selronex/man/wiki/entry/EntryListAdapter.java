/*
 * Binds an entry summary row: title, short text, like count, up to three thumbnails from a
 * comma-separated image list, and collect and like icons that reflect the user's state.
 */
package com.selronex.man.wiki.entry;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EntryListAdapter extends BaseEmdQuickAdapter<WiKiContentEntity, BaseViewHolder> {

    public EntryListAdapter(@Nullable List<WiKiContentEntity> data) {
        super(R.layout.wiki_item_entry_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WiKiContentEntity item) {
        // Registers these child views so taps on them reach the adapter's child-click listener;
        // whoever sets that listener does the handling.
        helper.addOnClickListener(R.id.ll_like, R.id.ll_share, R.id.iv_collect, R.id.iv_one, R.id.iv_two, R.id.iv_three);

        helper.setText(R.id.tv_title, item.getContentTitle());
        helper.setText(R.id.tv_content, item.getContentShort());
        helper.setText(R.id.tv_like, item.getLikeNum() + "次");

        String images = item.getContentImgs();
        // Example: "a.jpg,b.jpg" splits into two parts. The image row is shown, all three slots
        // are reset to invisible, then slots one and two are filled. Slot three stays invisible
        // but keeps its space, and any parts beyond the third are ignored.
        if (!TextUtils.isEmpty(images)) {
            String[] split = images.split(",");
            // split drops trailing empty strings, so a value made only of commas gives zero parts
            // and hides the row.
            if (split.length == 0) {
                helper.setGone(R.id.ll_img, false);
            } else {
                helper.setGone(R.id.ll_img, true);
                helper.setVisible(R.id.cd_one, false);
                helper.setVisible(R.id.cd_two, false);
                helper.setVisible(R.id.cd_three, false);
            }
            if (split.length > 0) {
                helper.setVisible(R.id.cd_one, true);
                ImageLoaderUtils.loadImage(split[0], helper.getView(R.id.iv_one));
            }
            if (split.length > 1) {
                helper.setVisible(R.id.cd_two, true);
                ImageLoaderUtils.loadImage(split[1], helper.getView(R.id.iv_two));
            }
            if (split.length > 2) {
                helper.setVisible(R.id.cd_three, true);
                ImageLoaderUtils.loadImage(split[2], helper.getView(R.id.iv_three));
            }

        } else {
            helper.setGone(R.id.ll_img, false);
        }

        // Icons and the like text color are set on every bind, because a recycled row would
        // otherwise keep the previous item's state.
        helper.setImageResource(R.id.iv_collect, item.isYouCollect() ? R.mipmap.policy_collection_selected : R.mipmap.policy_collection_normal);
        helper.setImageResource(R.id.iv_like, item.isYouLike() ? R.mipmap.wiki_like_select : R.mipmap.wiki_like);
        int color = item.isYouLike() ? R.color.home_text_select : R.color.wiki_icon;
        helper.setTextColor(R.id.tv_like, helper.itemView.getResources().getColor(color));
    }
}
