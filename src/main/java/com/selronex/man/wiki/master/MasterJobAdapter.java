/*
 * Fills wiki_master_work_item cards for the horizontal job list on a person's profile page with
 * company logo, company name and company intro. MasterActivity hands it an empty list and replaces
 * the data after each profile load.
 */
package com.selronex.man.wiki.master;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.fragment.bean.MasterJobEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MasterJobAdapter extends BaseEmdQuickAdapter<MasterJobEntity, BaseViewHolder> {
    public MasterJobAdapter(@Nullable List<MasterJobEntity> data) {
        super(R.layout.wiki_master_work_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MasterJobEntity item) {
        ImageLoaderUtils.loadImage(item.getCompanyLogo(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getCompany());
        helper.setText(R.id.tv_content, item.getCompanyIntro());
    }
}
