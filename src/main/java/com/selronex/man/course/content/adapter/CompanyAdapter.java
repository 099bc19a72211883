/*
 * Binds each CompanyEntity to one row showing its name, website, size label and city, plus a block
 * that opens and closes with the entity's expanded flag. Each bind rebuilds the company's job list
 * as inflated child views. Each job's apply button gets a CompanyJobApplyClickListener holding
 * that JobEntity, and a click posts the job to the default EventBus. The title area rl_title is
 * registered as a child click, so taps on it reach the adapter's item-child click listener.
 */
package com.selronex.man.course.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.content.bean.CompanyEntity;
import com.selronex.man.course.content.bean.JobEntity;
import com.selronex.man.utils.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 所属公司
 */

public class CompanyAdapter extends BaseEmdQuickAdapter<CompanyEntity, BaseViewHolder> {
    public CompanyAdapter(@Nullable List<CompanyEntity> data) {
        super(R.layout.item_company_content, data);
    }

    public CompanyAdapter(int layoutResId, @Nullable List<CompanyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyEntity item) {
        helper.setText(R.id.tv_name, item.getCompanyName());
        helper.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.mipmap.bottom_arrow : R.mipmap.right_arrow);
        // The arrow image and the content block both follow item.isExpanded(), so flipping the
        // flag and rebinding changes both together.
        helper.setGone(R.id.ll_content, item.isExpanded());
        helper.setText(R.id.tv_url, item.getCompanyWebsite());
        helper.setText(R.id.tv_employee, CommonUtils.companySizeLabel(item.getCompanySize()));
        helper.setText(R.id.tv_location, item.getCompanyCity());
        LinearLayout llJob = helper.getView(R.id.ll_job);
        // Recycled holders still hold the job views of their previous company, so without this
        // clear the jobs would pile up on every bind.
        llJob.removeAllViews();
        List<JobEntity> itemJobList = item.getJobs();
        // A null or empty job list leaves ll_job with no children.
        if (itemJobList != null && itemJobList.size() != 0) {
            for (JobEntity jobEntity : itemJobList) {
                View jobView = LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.item_company_content_job, null);
                ((TextView) jobView.findViewById(R.id.tv_title)).setText(jobEntity.getJobName());
                Button btApply = jobView.findViewById(R.id.bt_apply);
                // An applied job shows has_apply, is disabled and gets the selected background, so
                // it cannot be applied for twice from this row.
                btApply.setText(jobEntity.isApply() ? R.string.has_apply : R.string.apply_now);
                btApply.setEnabled(!jobEntity.isApply());
                btApply.setBackgroundResource(jobEntity.isApply() ? R.mipmap.wiki_focus_selected : R.mipmap.wiki_focus_normal);
                btApply.setOnClickListener(new CompanyJobApplyClickListener(this, jobEntity));
                llJob.addView(jobView);
            }
        }
        helper.addOnClickListener(new int[]{R.id.rl_title});
    }
}
