/*
 * Binds one feed post: an author header, body text led by a tappable coloured #group tag, an
 * optional article block, up to three image slots, like and comment counts, the time and an
 * optional delete button. Taps on the content, share, comment, like, delete, image and avatar
 * views are forwarded as child clicks. The group tag opens the circle screen itself. The deletable
 * flag, fixed at construction, decides whether every row shows the delete button.
 */
package com.selronex.man.social.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.social.bean.SocialImgEntity;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SocialContentAdapter extends BaseEmdQuickAdapter<SocialContentEntry, BaseViewHolder> {

    /**
     * Stays false when the one-argument constructor is used, so the delete button is hidden.
     */
    private boolean deletable;

    public SocialContentAdapter(boolean deletable, @Nullable List<SocialContentEntry> data) {
        super(R.layout.social_circle_content_item, data);
        this.deletable = deletable;
    }

    public SocialContentAdapter(@Nullable List<SocialContentEntry> data) {
        super(R.layout.social_circle_content_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SocialContentEntry item) {
        // Registering child clicks on each bind lets the host tell the tapped view apart by its
        // id. Here iv_img is the author avatar.
        helper.addOnClickListener(R.id.tv_content, R.id.ll_share, R.id.ll_comment, R.id.ll_like, R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_img);
        OtherEntity otherEntity = item.getAuthor();
        // With no author, the avatar, name and description are cleared, as holders are reused.
        if (otherEntity != null) {
            ImageLoaderUtils.loadImage(otherEntity.getUserHeadImg(), helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_name, otherEntity.getNickName());
            helper.setText(R.id.tv_des, otherEntity.getUserDes());
        } else {
            ImageLoaderUtils.loadImage(null, helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_name, "");
            helper.setText(R.id.tv_des, "");
        }
        // With no group the prefix is empty, so the text begins with one space and only the
        // colour span is set, covering zero characters. For example, group "A" gives "#A " with
        // spans 0–2.
        String groupName = "";
        final SocialCircleEntry group = item.getGroup();
        if (group != null) {
            groupName = "#" + group.getGroupName();
        }
        final Context itemContext = helper.itemView.getContext();
        // The span captures group and the item's context. It is attached only when group is
        // non-null, so onClick never sees a null group.
        ClickableSpan titleClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                itemContext.startActivity(IntentUtils.createCircleIntent(itemContext, group.getGroupId()));
            }
        };
        SpannableString spannableString = new SpannableString(groupName + " " + item.getShowContent());
        if (group != null) {
            spannableString.setSpan(titleClickableSpan, 0, groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(itemContext.getColor(R.color.social_title)), 0, groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_content, spannableString);
        TextView contentTextView = helper.getView(R.id.tv_content);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan on the
        // group tag.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        //文章
        helper.setGone(R.id.rl_article, item.getContentType() == UserDynamicActivity.TYPE_ARTICLE);
        // The title is written on every bind whatever the post type. Only the article block's
        // visibility follows TYPE_ARTICLE.
        helper.setText(R.id.tv_title, item.getArticleTitle());
        List<SocialImgEntity> imgEntities = item.getImgs();
        // A null or empty list removes the whole image row from the layout.
        if (imgEntities == null || imgEntities.size() == 0) {
            helper.setGone(R.id.ll_img, false);
        } else {
            // All three slots are first made invisible, which keeps their space. Then the first
            // min(size, 3) slots are shown and loaded, and entries past the third are not
            // displayed. For example, two images show slots one and two and leave slot three
            // blank.
            helper.setGone(R.id.ll_img, true);
            helper.setVisible(R.id.cd_one, false);
            helper.setVisible(R.id.cd_two, false);
            helper.setVisible(R.id.cd_three, false);
            if (imgEntities.size() >= 1) {
                helper.setVisible(R.id.cd_one, true);
                ImageLoaderUtils.loadImage(imgEntities.get(0).getImgUrl(), helper.getView(R.id.iv_one));
            }
            if (imgEntities.size() >= 2) {
                helper.setVisible(R.id.cd_two, true);
                ImageLoaderUtils.loadImage(imgEntities.get(1).getImgUrl(), helper.getView(R.id.iv_two));
            }
            if (imgEntities.size() >= 3) {
                helper.setVisible(R.id.cd_three, true);
                ImageLoaderUtils.loadImage(imgEntities.get(2).getImgUrl(), helper.getView(R.id.iv_three));
            }
        }

        // The icon and the count colour both follow isYouLike, so a liked post shows the selected
        // icon in home_text_select.
        helper.setImageResource(R.id.iv_like, item.isYouLike() ? R.mipmap.wiki_like_select : R.mipmap.wiki_like);
        int colorId = item.isYouLike() ? R.color.home_text_select : R.color.wiki_icon;
        helper.setTextColor(R.id.tv_like, helper.itemView.getResources().getColor(colorId));
        helper.setText(R.id.tv_like, item.getLikeNum() + "次");
        helper.setText(R.id.tv_comment, item.getCommentNum() + "");
        helper.setText(R.id.tv_time, CommonUtils.formatDate(item.getCreateTime(), "MM月dd日   HH:mm"));
        // In setGone, true shows the view and false removes it, so the button appears only on
        // adapters built with deletable set.
        helper.setGone(R.id.tv_delete, deletable);
    }
}
