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
 * One message row (MessageFragment): what happened (e.g. a new comment), its text and how long ago.
 * A tap opens the post (outId).
 */
public class MessageAdapter extends BaseEmdQuickAdapter<MessageEntity, BaseViewHolder> {

    public MessageAdapter(@Nullable List<MessageEntity> data) {
        super(R.layout.user_item_message, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageEntity item) {
        helper.setText(R.id.tv_title, item.getMsgTitle());
        helper.setText(R.id.tv_content, item.getMsgContent());
        helper.setText(R.id.tv_time, CommonUtils.formatRelativeTime(item.getCreateTime()));
    }
}
