/*
 * Shows the user's favourites as one mixed list. The constructor ties each CollectItem type
 * constant to its own row layout, and convert fills a reused row by its view type, reading the
 * matching entity from the item. Section headers show only a title, while course, article, wiki
 * and policy rows show text, counts, images and like state. Several child views are registered as
 * click targets, so taps on them go to the item-child click listener of whoever owns the adapter.
 * In the wiki and policy branches, image visibility and icons are reset on each bind because rows
 * are reused across items.
 */
package com.selronex.man.user.collect;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdMultiItemQuickAdapter;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 收藏模块  适配器
 */
public class CollectAdapter extends BaseEmdMultiItemQuickAdapter<CollectItem, BaseViewHolder> {
  /**
   * Each type registered here needs a matching case in convert, because both use the same
   * constants. A new type needs a layout here and a branch there.
   */
  public CollectAdapter(List<CollectItem> data) {
    super(data);
    addItemType(CollectItem.TYPE_TITLE, R.layout.collect_item_title);
    addItemType(CollectItem.TYPE_COURSE, R.layout.item_course_details);
    addItemType(CollectItem.TYPE_ARTICLE, R.layout.item_course_article);
    addItemType(CollectItem.TYPE_WIKI, R.layout.collect_item_entry_list_item);
    addItemType(CollectItem.TYPE_POLICY, R.layout.wiki_policy_file_item);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, CollectItem item) {
    super.convert(holder, item);
    // The view type comes from item.getItemType(), so in each case the getter read is the one that
    // item's constructor filled. The other payload getters return null for that item.
    switch (holder.getItemViewType()) {
      case CollectItem.TYPE_TITLE:
        holder.setText(R.id.tv_title, item.getTitle());
        break;
      case CollectItem.TYPE_ARTICLE:
        ArticleEntity articleEntity = item.getArticle();
        // Tags are stripped with the regex and the literal text "&nbsp" is removed without its
        // semicolon, so "<p>a&nbsp;b</p>" becomes "a;b".
        holder.setText(R.id.tv_title, articleEntity.getArticleTile())
          .setText(R.id.tv_content, articleEntity.getArticleText().replaceAll("<[^>]*>", "").replaceAll("&nbsp",""))
          .setText(R.id.tv_time, CommonUtils.formatRelativeTime(articleEntity.getReleaseTime()));

        TeacherEntity lecturer = articleEntity.getTeacher();
        // The lecturer is optional; without one, name and avatar are cleared, as a recycled row
        // may show another article's.
        holder.setText(R.id.tv_name, lecturer == null ? "" : lecturer.getLecturerName());
        ImageLoaderUtils.loadHeadImage(holder.itemView.getContext(),
          lecturer == null ? null : lecturer.getLecturerHeadImg(), (ImageView) holder.getView(R.id.iv_head));

        break;
      case CollectItem.TYPE_COURSE:
        CourseEntity courseEntity = item.getCourse();
        // The cover is loaded with the row's own context.
        ImageLoaderUtils.loadImage(holder.itemView.getContext(),
          courseEntity.getCourseCoverImg(), (ImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_title, courseEntity.getCourseTitle());
        // The derived subtitle is stored back into the entity, so the stripping and trimming run
        // once per entity and later binds reuse it.
        if (TextUtils.isEmpty(courseEntity.getSubtitle())){
          // 去掉 HTML 标签后截取前 50 个字符作为副标题
          String courseDes = courseEntity.getCourseDes().replaceAll("<[^>]*>","").replaceAll("&nbsp", "");
          // Caps the length at 50. A 120-character description keeps characters 0 to 49, and a
          // 30-character one is kept whole.
          int len = courseDes.length() <= 50 ? courseDes.length() : 50;
          courseEntity.setSubtitle(courseDes.substring(0,len));
        }
        holder.setText(R.id.tv_content, courseEntity.getSubtitle())
          .setText(R.id.tv_info, courseEntity.getCollectionNum() + "人关注 | " + courseEntity.getOrderNum() + "人报名");
        // Taps on iv_chain go to the adapter's child click listener rather than the row click.
        holder.addOnClickListener(R.id.iv_chain);
        break;
      case CollectItem.TYPE_WIKI:
        WiKiContentEntity wiKiContent = item.getWikiContent();
        holder.addOnClickListener(R.id.ll_like, R.id.ll_share,
          R.id.iv_one ,R.id.iv_two ,R.id.iv_three);
        holder.setText(R.id.tv_title, wiKiContent.getContentTitle())
          .setText(R.id.tv_content,wiKiContent.getContentShort())
          .setText(R.id.tv_like, wiKiContent.getLikeNum() + "次");

        // contentImgs holds a comma-separated list of images, and at most the first three are
        // shown, one per slot.
        String imgStr = wiKiContent.getContentImgs();
        if (!TextUtils.isEmpty(imgStr)){
          String[] imgs = imgStr.split(",");
          // A string made only of commas splits to an empty array, because split drops trailing
          // empty strings, and then the strip is removed. Otherwise all three slots are made
          // invisible first and re-shown one per image, so "a,b" shows slots one and two and
          // leaves three invisible.
          if(imgs.length == 0){
            holder.setGone(R.id.ll_img, false);
          } else {
            holder.setGone(R.id.ll_img, true);
            holder.setVisible(R.id.cd_one, false)
              .setVisible(R.id.cd_two, false)
              .setVisible(R.id.cd_three, false);
          }
          if (imgs.length > 0){
            holder.setVisible(R.id.cd_one, true);
            ImageLoaderUtils.loadImage(imgs[0], (ImageView)holder.getView(R.id.iv_one));
          }
          if (imgs.length > 1){
            holder.setVisible(R.id.cd_two, true);
            ImageLoaderUtils.loadImage(imgs[1], (ImageView)holder.getView(R.id.iv_two));
          }
          if (imgs.length > 2){
            holder.setVisible(R.id.cd_three, true);
            ImageLoaderUtils.loadImage(imgs[2], (ImageView)holder.getView(R.id.iv_three));
          }
        } else {
          // With no image string at all, the whole image strip is removed from layout.
          holder.setGone(R.id.ll_img, false);
        }
        // Both the heart icon and the count colour follow isYouLike, so both are reset on every
        // bind.
        holder.setImageResource(R.id.iv_like, wiKiContent.isYouLike() ? R.mipmap.wiki_like_select :  R.mipmap.wiki_like);
        int likeColorId = wiKiContent.isYouLike() ? R.color.home_text_select : R.color.wiki_icon;
        holder.setTextColor(R.id.tv_like, holder.itemView.getResources().getColor(likeColorId));
        break;
      case CollectItem.TYPE_POLICY:
        PolicyEntity policyEntity = item.getPolicy();
        // Row, like, share, ll_emd and collect taps are all routed to the child click listener.
        holder.addOnClickListener(R.id.rl_file, R.id.ll_like,
          R.id.ll_share, R.id.ll_emd , R.id.iv_collect);
        // 收藏界面不存在收藏文件选项
        holder.setGone(R.id.iv_collect, false);
        // 根据文件地址看属于哪种类型的文件出现不同图标
        String[] split = policyEntity.getPolicyUrl().split("\\.");
        // The extension is whatever follows the last dot. A URL with no dot yields a one-element
        // array holding the whole URL, which then falls to the final branch.
        String fileType = split[split.length - 1];
        // Only pdf, matched case-insensitively, gets the pdf icon; doc, docx and any other
        // extension get the Word icon, the layout's own, so a recycled row loses an earlier one.
        if ("doc".equalsIgnoreCase(fileType) ||
          "docx".equalsIgnoreCase(fileType)){
          // 适配Word 图标
          holder.setImageResource(R.id.iv_icon, R.mipmap.policy_file_icon_word);
        } else if ("pdf".equalsIgnoreCase(fileType)){
          // 适配pdf 图标
          holder.setImageResource(R.id.iv_icon, R.mipmap.policy_file_icon_word_pdf);
        } else {
          holder.setImageResource(R.id.iv_icon, R.mipmap.policy_file_icon_word);
        }
        holder.setText(R.id.tv_name, policyEntity.getPolicyTitle());
        holder.setText(R.id.tv_like, policyEntity.getLikeNum() + "");
        // Shows the creation date as yyyy-MM-dd followed by an upload suffix.
        holder.setText(R.id.tv_time, CommonUtils.formatDate(policyEntity.getCreateTime(), "yyyy-MM-dd") + " 上传");
        holder.setImageResource(R.id.iv_like, policyEntity.isYouLike() ?
          R.mipmap.wiki_like_select : R.mipmap.wiki_like);
        // Liked policies use comment_like for the count colour, whereas wiki rows use
        // home_text_select.
        int policyLikeColorId = policyEntity.isYouLike() ? R.color.comment_like : R.color.wiki_icon;
        holder.setTextColor(R.id.tv_like, holder.itemView.getContext().getResources().getColor(policyLikeColorId));
        holder.setImageResource(R.id.iv_collect,
          policyEntity.isYouCollect() ? R.mipmap.policy_collection_selected : R.mipmap.policy_collection_normal);
        break;
      default:
        break;
    }
  }
}
