/*
 * Binds related entries to timeline-style rows with a title, a formatted date and connector lines
 * at each end.
 */
package com.selronex.man.wiki.entry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.utils.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EntryContentRecommendAdapter extends BaseEmdQuickAdapter<WiKiContentEntity, BaseViewHolder> {

    public EntryContentRecommendAdapter(@Nullable List<WiKiContentEntity> data) {
        super(R.layout.wiki_item_entry_recommend_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WiKiContentEntity item) {
        // indexOf returns the first equal item's index, and that index decides the lines: the
        // start line is hidden only at index 0 and the end line is shown only for the last item.
        // In a three-item list, only index 2 shows it.
        int position = getData().indexOf(item);
        helper.setGone(R.id.start_line, position != 0);
        helper.setGone(R.id.end_line, position == getData().size() - 1);
        helper.setText(R.id.tv_title, item.getContentTitle());
        helper.setText(R.id.tv_time, CommonUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
    }
}
