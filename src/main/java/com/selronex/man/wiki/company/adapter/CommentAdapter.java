/*
 * Binds each company comment to a row: the author's avatar, nickname and description, the comment
 * text, and a like area whose icon, count colour and "有用 N" label follow whether the viewer liked
 * it.
 */
package com.selronex.man.wiki.company.adapter;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.company.bean.CompanyCommentEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseEmdQuickAdapter<CompanyCommentEntity, BaseViewHolder> {
    public CommentAdapter( @Nullable List<CompanyCommentEntity> data) {
        super(R.layout.wiki_company_comment_item, data);
    }

    @Override
    protected void convert( @NonNull BaseViewHolder helper, CompanyCommentEntity item) {

        CompanyCommentEntity.SimpleUser user = item.getAuthor();
        ImageLoaderUtils.loadImage(user.getUserHeadImg(),helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name,user.getNickName())
                .setText( R.id.tv_position,user.getUserDes())
                .setText(R.id.tv_content,item.getComment());

        Resources res = helper.itemView.getContext().getResources();

        // For example, isYouLike true with likeNum 12 gives the selected icon, the comment_like
        // colour and the label "有用 12"; false gives the plain icon and home_text_normal.
        helper.setImageResource(R.id.iv_like,item.isYouLike()?R.mipmap.wiki_like_select : R.mipmap.wiki_like)
                .setTextColor(R.id.tv_number,item.isYouLike()?res.getColor(R.color.comment_like) : res.getColor(R.color.home_text_normal))
                .setText(R.id.tv_number, "有用 " + item.getLikeNum());
        // Registers the whole like area, so its taps reach the item-child click listener set on
        // this adapter.
        helper.addOnClickListener(R.id.rl_like);

    }
}
