/*
 * Renders a mixed search result list in which each row is a SearchItem whose item type selects
 * both its layout and how convert fills it. The constructor registers one layout per type. convert
 * then switches on the holder's view type and reads the matching entity from the item. Course and
 * article text is stripped of HTML tags and non-breaking-space entities before display. Policy
 * rows choose an icon from the file extension of their URL.
 */
package com.selronex.man.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdMultiItemQuickAdapter;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAdapter extends BaseEmdMultiItemQuickAdapter<SearchItem, BaseViewHolder> {


    /**
     * Company and master rows share the search_master layout, which is why both branches fill
     * tv_title, tv_des and iv_img.
     */
    public SearchAdapter(List<SearchItem> data) {
        super(data);
        addItemType(SearchItem.TYPE_DIVIDER, R.layout.item_home_course_divider);
        addItemType(SearchItem.TYPE_TITLE, R.layout.search_title);
        addItemType(SearchItem.TYPE_COURSE, R.layout.search_course);
        addItemType(SearchItem.TYPE_ARTICLE, R.layout.search_article);
        addItemType(SearchItem.TYPE_POLICY, R.layout.search_policy);
        addItemType(SearchItem.TYPE_COMPANY, R.layout.search_master);
        addItemType(SearchItem.TYPE_MASTER, R.layout.search_master);
        addItemType(SearchItem.TYPE_CONTENT, R.layout.search_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchItem item) {
        super.convert(helper, item);
        // TYPE_DIVIDER has no case, so divider rows show their layout as inflated.
        switch (helper.getItemViewType()) {
            case SearchItem.TYPE_TITLE:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case SearchItem.TYPE_COURSE:
                CourseEntity courseEntity = item.getCourse();
                ImageLoaderUtils.loadImage(helper.itemView.getContext(), courseEntity.getCourseCoverImg(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_title, courseEntity.getCourseTitle());
                // The subtitle is built once and stored on the entity, so later binds of the same
                // course skip the stripping.
                if (TextUtils.isEmpty(courseEntity.getSubtitle())) {
                    String des = courseEntity.getCourseDes();
                    // The limit is taken from the raw text before stripping. For example, 120 raw
                    // characters give a limit of 50, and 30 raw characters give a limit of 30.
                    int limit = 50;
                    if (des.length() > 50) {
                        limit = 50;
                    } else {
                        limit = des.length();
                    }
                    des = des.replaceAll("<[^>]*>", "");
                    //去除&nbsp;等字符的编码
                    des = des.replaceAll("&nbsp;?", "");
                    // Stripping can leave fewer characters than the limit. For example, 30 raw
                    // characters that strip to 20 give min(30, 20) = 20, which keeps substring in
                    // range.
                    courseEntity.setSubtitle(des.substring(0, Math.min(limit, des.length())));
                }
                // iv_chain is registered as a child click view, so taps on it reach the adapter's
                // item-child click listener instead of the row click.
                helper.setText(R.id.tv_content, courseEntity.getSubtitle())
                        .setText(R.id.tv_follow, courseEntity.getCollectionNum() + "人关注")
                        .setText(R.id.tv_apply, courseEntity.getOrderNum() + "人报名")
                        .addOnClickListener(R.id.iv_chain);
                break;
            case SearchItem.TYPE_ARTICLE:
                ArticleEntity articleEntity = item.getArticle();
                // Article text is cleaned with the same two patterns as course descriptions, but
                // it is neither cut to 50 characters nor stored back.
                helper.setText(R.id.tv_title, articleEntity.getArticleTile())
                        .setText(R.id.tv_content, articleEntity.getArticleText().replaceAll("<[^>]*>", "").replaceAll("&nbsp;?", ""));
                TeacherEntity lecturerEntity = articleEntity.getTeacher();
                // The author name and time are set only when a teacher is attached. Without one
                // they are cleared, so a recycled row shows no other article's author.
                if (lecturerEntity != null) {
                    ImageLoaderUtils.loadImage(lecturerEntity.getLecturerHeadImg(), helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_name, lecturerEntity.getLecturerName())
                            .setText(R.id.tv_time, CommonUtils.formatRelativeTime(articleEntity.getReleaseTime()));
                } else {
                    ImageLoaderUtils.loadImage(null, helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_name, "").setText(R.id.tv_time, "");
                }

                break;
            case SearchItem.TYPE_POLICY:
                PolicyEntity policyEntity = item.getPolicy();
                String url = policyEntity.getPolicyUrl();
                helper.setText(R.id.tv_title, policyEntity.getPolicyTitle());
                // The layout's pdf icon first, so a recycled row keeps no other file's icon.
                helper.setImageResource(R.id.iv_img, R.mipmap.policy_file_icon_word_pdf);
                if (!TextUtils.isEmpty(url)) {
                    // The type is the text after the last dot. For example, "files/rule.DOCX"
                    // gives "DOCX" and the word icon. A URL with no dot yields the whole URL,
                    // which matches neither test, so the pdf icon stays.
                    String[] arrays = url.split("\\.");
                    String type = arrays[arrays.length - 1];
                    if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type)) {
                        helper.setImageResource(R.id.iv_img, R.mipmap.policy_file_icon_word);
                    } else if ("pdf".equalsIgnoreCase(type))
                        helper.setImageResource(R.id.iv_img, R.mipmap.policy_file_icon_word_pdf);
                }
                break;
            case SearchItem.TYPE_COMPANY:
                CompanyEntity companyEntity = item.getCompany();
                helper.setText(R.id.tv_title, companyEntity.getCompanyName())
                        .setText(R.id.tv_des, companyEntity.getCompanyIntro());
                // Unlike the course cover, company logos and master avatars use the loadImage
                // overload that takes no context.
                ImageLoaderUtils.loadImage(companyEntity.getCompanyLogo(), helper.getView(R.id.iv_img));
                break;
            case SearchItem.TYPE_MASTER:
                MasterEntity masterEntity = item.getMaster();
                helper.setText(R.id.tv_title, masterEntity.getBossName())
                        .setText(R.id.tv_des, masterEntity.getBossIntroShort());
                ImageLoaderUtils.loadImage(masterEntity.getBossAvatar(), helper.getView(R.id.iv_img));
                break;
            case SearchItem.TYPE_CONTENT:
                WiKiContentEntity contentEntity = item.getWikiContent();
                helper.setText(R.id.tv_title, contentEntity.getContentTitle()).setText(R.id.tv_content, contentEntity.getContentShort());
                break;
        }
    }
}
