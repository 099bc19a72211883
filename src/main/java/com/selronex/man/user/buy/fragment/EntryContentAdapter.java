/*
 * Fills one row of the article list from a WiKiContentEntity. It sets the title, the like and
 * share counts and the getGetEmd value, each with a fixed suffix. It also sets the short content,
 * the creation date formatted as yyyy-MM-dd with a fixed label, and the author's nickname.
 */
package com.selronex.man.user.buy.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.utils.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EntryContentAdapter extends BaseEmdQuickAdapter<WiKiContentEntity, BaseViewHolder> {
    /**
     * The row layout user_buy_item_entry_content is handed to the base adapter together with the
     * initial list.
     */
    public EntryContentAdapter(@Nullable List<WiKiContentEntity> data) {
        super(R.layout.user_buy_item_entry_content, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper,
                           WiKiContentEntity item) {
        helper.setText(R.id.tv_title, item.getContentTitle());
        // Numbers are joined to their suffix by string concatenation, so a like count of 12 shows
        // as 12 followed by the suffix with no space.
        helper.setText(R.id.tv_like, item.getLikeNum() + "次");
        helper.setText(R.id.tv_share, item.getShareNum() + "次");
        helper.setText(R.id.tv_emd, item.getGetEmd() + "emd");
        helper.setText(R.id.tv_content, item.getContentShort());
        helper.setText(R.id.tv_time, CommonUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd") + "  贡献者");
        // The author can be null; tv_name is then cleared, as a recycled row may show another name.
        helper.setText(R.id.tv_name, item.getAuthor() == null ? "" : item.getAuthor().getNickName());
    }
}
