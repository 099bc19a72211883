/*
 * Section adapter for one course day, where every item must be a CourseDayItem because both bind
 * paths cast to it. Header rows use item_course_day_title and show the index and header text.
 * Content rows use item_course_day_content and show an icon and name chosen by the runtime type of
 * item.t.
 */
package com.selronex.man.course.content.adapter;

import androidx.annotation.NonNull;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdSectionQuickAdapter;
import com.selronex.man.course.content.bean.VideoEntity;
import com.selronex.man.course.content.item.CourseDayItem;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class CourseDayAdapter extends BaseEmdSectionQuickAdapter {
    public CourseDayAdapter(List data) {
        super(R.layout.item_course_day_content, R.layout.item_course_day_title, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        convertContent(helper, (CourseDayItem) item);
    }

    protected void convertHeader(BaseViewHolder helper, CourseDayItem item) {
        // For example, index 2 and header "Intro" give "2, Intro".
        helper.setText(R.id.tv_title, item.index + ", " + item.header);
    }

    protected void convertContent(@NonNull BaseViewHolder helper, CourseDayItem item) {
        // If item.t is neither type, including null, neither view is set and a recycled row keeps
        // its previous icon and text.
        if (item.t instanceof VideoEntity) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.video_icon);
            helper.setText(R.id.tv_content, ((VideoEntity) item.t).getVideoName());
        } else if (item.t instanceof ArticleEntity) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.article_icon);
            helper.setText(R.id.tv_content, ((ArticleEntity) item.t).getArticleTile());
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHeader(helper, (CourseDayItem) item);
    }
}
