/*
 * Binds each work entry into the same row layout that education entries use: company as title,
 * join and quit times plus post on the second line, and the work description as body.
 */
package com.selronex.man.user.info.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.user.info.bean.WorkEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExperienceAdapter extends BaseEmdQuickAdapter<WorkEntity, BaseViewHolder> {

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it false.
     */
    private boolean editable;

    public ExperienceAdapter(@Nullable List<WorkEntity> data) {
        super(R.layout.user_experience_item, data);
    }

    public ExperienceAdapter(boolean editable, @Nullable List<WorkEntity> data) {
        super(R.layout.user_experience_item, data);
        this.editable = editable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkEntity item) {
        // A company name of "无" (none) is shown as freelance work
        if ("无".equals(item.getCompanyName())) {
            helper.setText(R.id.tv_title, "自由职业");
        } else {
            helper.setText(R.id.tv_title, item.getCompanyName());
        }

        // E.g. join "2018.01", quit "2020.06" and post "Engineer" show as "2018.01-2020.06 |
        // Engineer".
        helper.setText(R.id.tv_time, item.getJoinTime() + "-" + item.getQuitTime() + " | " + item.getPost());
        helper.setGone(R.id.tv_content, editable);
        // This call runs last, so the body shows only when the work description is non-empty and
        // is gone otherwise.
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.getWorkDes()));
        helper.setText(R.id.tv_content, item.getWorkDes());
        // Chain icon taps reach the owner's item-child listener, which UserInfoFragment routes to
        // onChainClick.
        helper.addOnClickListener(R.id.iv_chain);
    }
}
