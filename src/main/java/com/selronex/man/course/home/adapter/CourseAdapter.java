/*
 * Binds CourseItem rows of five kinds to their layouts. The constructor registers one layout per
 * item type, and convert fills views according to the row's type. Divider rows have no case, so
 * their layout is shown unchanged. Title rows show the item's title, and show or disable their
 * right-hand link based on the checked flag. Course rows get a cover image, a plain-text subtitle
 * and counts, and register a child click on the chain icon. Article rows get stripped text, a
 * relative time and, when present, the teacher's name and head image.
 */
package com.selronex.man.course.home.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdMultiItemQuickAdapter;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.home.CourseItem;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseAdapter extends BaseEmdMultiItemQuickAdapter<CourseItem, BaseViewHolder> {

    public CourseAdapter(List<CourseItem> data) {
        super(data);
        addItemType(CourseItem.TYPE_DIVIDER, R.layout.item_home_course_divider);
        addItemType(CourseItem.TYPE_COURSE_TITLE, R.layout.item_course_title);
        addItemType(CourseItem.TYPE_COURSE_ITEM, R.layout.item_course_details);

        // Both title kinds share one layout; convert tells them apart only to choose the
        // right-hand label text.
        addItemType(CourseItem.TYPE_ARTICLE_TITLE, R.layout.item_course_title);
        addItemType(CourseItem.TYPE_ARTICLE_ITEM, R.layout.item_course_article);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseItem item) {
        switch (item.getItemType()) {
            case CourseItem.TYPE_COURSE_TITLE:
            case CourseItem.TYPE_ARTICLE_TITLE:
                // A checked title reveals the link label and arrow; an unchecked one turns off the
                // whole row view instead.
                if (item.isCheck()) {
                    helper.setVisible(R.id.tv_right, true);
                    helper.setVisible(R.id.iv_arrow, true);
                } else {
                    helper.itemView.setEnabled(false);
                }
                helper.setText(R.id.tv_left, item.getTitle());
                helper.setText(R.id.tv_right, CommonUtils.getStringRes(helper.itemView.getContext(),
                        item.getItemType() == CourseItem.TYPE_COURSE_TITLE
                                ? R.string.all_course : R.string.all_article));
                break;
            case CourseItem.TYPE_COURSE_ITEM: {
                CourseEntity entity = item.getCourseEntity();
                ImageLoaderUtils.loadImage(helper.itemView.getContext(),
                        entity.getCourseCoverImg(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_title, entity.getCourseTitle());
                // The subtitle is derived once and cached on the entity, so later binds skip the
                // work. For example, "<b>Intro</b> to Java" becomes "Intro to Java" and is kept
                // whole, while a plain description of 80 characters keeps its first 50.
                if (TextUtils.isEmpty(entity.getSubtitle())) {
                    // Strip HTML tags and &nbsp, keep at most 50 characters
                    String s = entity.getCourseDes().replaceAll("<[^>]*>", "").replaceAll("&nbsp", "");
                    int count = s.length() > 50 ? 50 : s.length();
                    s = s.substring(0, count);
                    entity.setSubtitle(s);
                }
                helper.setText(R.id.tv_content, entity.getSubtitle());
                // Joins the follower count and the signup count; for example, 12 and 3 give "12人关注
                // | 3人报名".
                helper.setText(R.id.tv_info, entity.getCollectionNum() + "人关注 | " + entity.getOrderNum() + "人报名");
                // Registers the icon so the activity's child click listener receives taps; article
                // rows never register it.
                helper.addOnClickListener(R.id.iv_chain);
                break;
            }
            case CourseItem.TYPE_ARTICLE_ITEM: {
                ArticleEntity entity = item.getArticleEntity();
                helper.setText(R.id.tv_title, entity.getArticleTile());
                // Article text is stripped of tags on every bind and is neither cached nor cut to
                // a length.
                helper.setText(R.id.tv_content, entity.getArticleText().replaceAll("<[^>]*>", "").replaceAll("&nbsp", ""));
                helper.setText(R.id.tv_time, CommonUtils.formatRelativeTime(entity.getReleaseTime()));
                TeacherEntity teacherEntity = entity.getTeacher();
                // With no teacher, the name and head image views are left as the layout or a
                // previous bind set them.
                if (teacherEntity != null) {
                    helper.setText(R.id.tv_name, teacherEntity.getLecturerName());
                    ImageLoaderUtils.loadHeadImage(helper.itemView.getContext(),
                            teacherEntity.getLecturerHeadImg(), helper.getView(R.id.iv_head));
                }
                break;
            }
        }
    }
}
