/*
 * Binds each CourseLiveEntity to one row of the live list layout: title, description, formatted
 * begin time, a status label, a cover image and a subscribe button. The button is registered as a
 * child click, so taps reach the item-child listener that LiveHolder installs. That listener sets
 * the entity's order status and rebinds the row, and this adapter then shows the button disabled
 * with the selected background.
 */
package com.selronex.man.course.content.holder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.content.bean.CourseLiveEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveAdapter extends BaseEmdQuickAdapter<CourseLiveEntity, BaseViewHolder> {

    public LiveAdapter(@Nullable List<CourseLiveEntity> data) {
        super(R.layout.item_course_list_live_content, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseLiveEntity item) {
        Context context = helper.itemView.getContext();
        // 标题
        helper.setText(R.id.tv_title, item.getLiveTitle());
        // 内容
        helper.setText(R.id.tv_content, item.getLiveDes());
        // 时间
        helper.setText(R.id.tv_time, String.format(CommonUtils.getStringRes(context, R.string.live_time), CommonUtils.formatDate(item.getBeginTime(), "MM月dd日   HH:mm")));
        // 订阅
        if (System.currentTimeMillis() > item.getOrderTime() && item.getLiveStatus() == 1) {
            // The button appears only after the order time has passed and while the status is 1.
            // For example, status 2 hides it even when the time has passed. It stays enabled only
            // while the entry is not yet subscribed.
            helper.setVisible(R.id.bt_subscribe, true);
            helper.addOnClickListener(R.id.bt_subscribe);
            helper.setEnabled(R.id.bt_subscribe, !item.isOrderStatus());
            helper.setBackgroundRes(R.id.bt_subscribe, item.isOrderStatus() ? R.mipmap.live_selected : R.mipmap.live_normal);
        } else {
            // Rows are recycled, so the button must be hidden explicitly here or a previous row's
            // visible button would remain.
            helper.setVisible(R.id.bt_subscribe, false);
        }
        // 直播状态
        String liveStatus;
        switch (item.getLiveStatus()) {
            case 1:
                liveStatus = CommonUtils.getStringRes(context, R.string.not_started);
                break;
            case 2:
                liveStatus = CommonUtils.getStringRes(context, R.string.live_on);
                break;
            case 3:
                liveStatus = CommonUtils.getStringRes(context, R.string.have_finished);
                break;
            case 4:
                liveStatus = CommonUtils.getStringRes(context, R.string.live_playback);
                break;
            // Any status outside 1 to 4 shows the same playback label as status 4.
            default:
                liveStatus = CommonUtils.getStringRes(context, R.string.live_playback);
                break;
        }
        helper.setText(R.id.tv_countdown, liveStatus);
        // 封面图
        ImageLoaderUtils.loadImage(context, item.getLiveCoverImg(), helper.getView(R.id.iv_head));
    }
}
