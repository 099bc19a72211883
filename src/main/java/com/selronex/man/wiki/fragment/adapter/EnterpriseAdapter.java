/*
 * Binds company records to rows of the wiki_enterprise_item layout: name, a job-count line, a
 * description from CommonUtils.buildCompanyInfo, a logo and a follow button. A hideFocus flag set
 * at construction decides whether the follow button is hidden or shows the item's follow state.
 */
package com.selronex.man.wiki.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EnterpriseAdapter extends BaseEmdQuickAdapter<CompanyEntity, BaseViewHolder> {
    /**
     * Stays false with the one-argument constructor, so the follow button is shown; it is set only
     * in the constructor and never changes afterwards.
     */
    private boolean hideFocus;

    public EnterpriseAdapter(@Nullable List<CompanyEntity> data, boolean hideFocus) {
        this(data);
        this.hideFocus = hideFocus;
    }

    public EnterpriseAdapter(@Nullable List<CompanyEntity> data) {
        super(R.layout.wiki_enterprise_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyEntity item) {
        helper.setText(R.id.tv_title, item.getCompanyName());
        String format = helper.itemView.getContext().getResources().getString(R.string.related_position);
        // The related_position string is the pattern and the job count is its only argument.
        helper.setText(R.id.tv_position, String.format(format, item.getJobNum()));
        helper.setText(R.id.tv_des, CommonUtils.buildCompanyInfo(item));
        if (this.hideFocus) {
            // Passing false makes the view GONE, so it takes no space in the row.
            helper.setGone(R.id.tv_focus, false);
        } else {
            CommonUtils.setFocusState(helper.itemView.getContext(), helper.getView(R.id.tv_focus), item.isYouFollow());
        }
        helper.addOnClickListener(R.id.tv_focus, R.id.iv_chain);
        ImageLoaderUtils.loadImage(item.getCompanyLogo(), helper.getView(R.id.iv_img));
    }
}
