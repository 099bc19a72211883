/*
 * Fills each wiki_policy_file_item row from a PolicyEntity with a file-type icon, title, like
 * count, upload date, like styling and collect icon. It also registers the child views whose
 * clicks PolicyActivity handles.
 */
package com.selronex.man.wiki.policy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PolicyAdapter extends BaseEmdQuickAdapter<PolicyEntity, BaseViewHolder> {
	
	public PolicyAdapter(@Nullable List<PolicyEntity> data) {
		super(R.layout.wiki_policy_file_item, data);
	}
	
	@Override
	protected void convert(@NonNull BaseViewHolder helper, PolicyEntity item) {
		// Registers these ids so that taps reach the adapter's item-child click listener rather
		// than the row.
		helper.addOnClickListener(R.id.rl_file, R.id.ll_like, R.id.ll_share, R.id.ll_emd, R.id.iv_collect);
		String[] array = item.getPolicyUrl().split("\\.");
		String format = array[array.length - 1];
		// The icon follows the URL's last dot segment, ignoring case. Only pdf has its own icon;
		// doc, docx and any other type show the layout's word icon.
		if ("doc".equalsIgnoreCase(format) || "docx".equalsIgnoreCase(format)) {
			helper.setImageResource(R.id.iv_icon, R.mipmap.policy_file_icon_word);
		} else if ("pdf".equalsIgnoreCase(format)) {
			helper.setImageResource(R.id.iv_icon, R.mipmap.policy_file_icon_word_pdf);
		} else {
			helper.setImageResource(R.id.iv_icon, R.mipmap.policy_file_icon_word);
		}
		helper.setText(R.id.tv_name, item.getPolicyTitle());
		// Concatenating with "" passes the count as text; an int argument would be treated as a
		// resource id.
		helper.setText(R.id.tv_like, "" + item.getLikeNum());
		helper.setText(R.id.tv_time, CommonUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd") + " 上传");
		helper.setImageResource(R.id.iv_like, item.isYouLike() ? R.mipmap.wiki_like_select : R.mipmap.wiki_like);
		// Picks a color resource id, which is resolved to a real color through the row's resources
		// on the next line.
		int color = item.isYouLike() ?R.color.comment_like  : R.color.wiki_icon;
		helper.setTextColor(R.id.tv_like, helper.itemView.getContext().getResources().getColor(color));
		// The collect icon reflects isYouCollect, which PolicyActivity flips after a successful
		// collect call.
		helper.setImageResource(R.id.iv_collect, item.isYouCollect() ?  R.mipmap.policy_collection_selected : R.mipmap.policy_collection_normal);
	}
}
