/*
 * Binds each education entry into the shared experience row layout: school name as title, time
 * part and education on the second line, description as body, with the chain icon reported as a
 * child click.
 */
package com.selronex.man.user.info.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.user.info.bean.EducationEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EducationAdapter extends BaseEmdQuickAdapter<EducationEntity, BaseViewHolder> {

    public EducationAdapter(@Nullable List<EducationEntity> data) {
        super(R.layout.user_experience_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EducationEntity item) {
        helper.setText(R.id.tv_title, item.getSchoolName());
        // E.g. timePart "2015-2019" and education "Bachelor" show as "2015-2019,  Bachelor", with
        // two spaces after the comma.
        helper.setText(R.id.tv_time, item.getTimePart() + ",  " + item.getEducation());
        helper.setText(R.id.tv_content, item.getEduDes());
        helper.addOnClickListener(R.id.iv_chain);
    }
}
