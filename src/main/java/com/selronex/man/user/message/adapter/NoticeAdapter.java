/*
 * Binds each MessageEntity to a notice row by setting its title, day and content text views; the
 * fragment handles taps by msgType.
 */
package com.selronex.man.user.message.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.user.message.bean.MessageEntity;
import com.selronex.man.utils.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One notice row (NoticeFragment): title, date and text. A tap is handled by the fragment by msgType.
 */
public class NoticeAdapter extends BaseEmdQuickAdapter<MessageEntity, BaseViewHolder> {

    /**
     * The list passed in becomes the adapter's data and may be null.
     */
    public NoticeAdapter(@Nullable List<MessageEntity> data) {
        super(R.layout.user_item_notice, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageEntity item) {
        helper.setText(R.id.tv_title, item.getMsgTitle());
        // Unlike message rows, notices always show the absolute day: createTime is taken as epoch
        // milliseconds and formatted by CommonUtils.formatDate with the CHINA locale.
        helper.setText(R.id.tv_time, CommonUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
        helper.setText(R.id.tv_content, item.getMsgContent());
    }
}
