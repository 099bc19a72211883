/*
 * Binds each studied course into a row with cover image, title, a description stripped of HTML
 * tags, and a status line. At full progress the status reads as graduated; otherwise it shows a
 * percentage. The certificate area and the chain icon are reported as child clicks so the hosting
 * fragment can act on them.
 */
package com.selronex.man.user.info.adapter;

import android.content.res.Resources;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.content.bean.CourseLearnEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearningAdapter extends BaseEmdQuickAdapter<CourseLearnEntity, BaseViewHolder> {

    public LearningAdapter(@Nullable List<CourseLearnEntity> data) {
        super(R.layout.user_learning_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseLearnEntity item) {
        // The course info is dereferenced below without a check, so every item must carry one.
        CourseEntity courseEntity = item.getCourseInfo();
        helper.addOnClickListener(R.id.ll_cert, R.id.iv_chain);

        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoaderUtils.loadImage(courseEntity.getCourseCoverImg(), ivImg);
        helper.setText(R.id.tv_title, courseEntity.getCourseTitle());
        // The description comes as HTML; the list shows its text, as the course lists do.
        helper.setText(R.id.tv_des, courseEntity.getCourseDes().replaceAll("<[^>]*>", "").replaceAll("&nbsp", ""));

        // Only exactly 100 counts; 99 still shows the progress text and hides the certificate
        // views.
        boolean hasCert = item.getRatePercent() == 100;

        Resources res = helper.itemView.getResources();

        // At full progress the status turns orange and the certificate icon, label and divider
        // appear; in this adapter library, setGone with true means visible.
        helper.setTextColor(R.id.tv_status, res.getColor(hasCert ? R.color.orange : R.color.home_text_select));
        helper.setGone(R.id.iv_cert, hasCert);
        helper.setGone(R.id.tv_cert, hasCert);
        helper.setGone(R.id.tv_line, hasCert);

        // E.g. a rate of 45 fills the learing_progress format with 45 and then appends "%".
        String progressTx = hasCert ?
                res.getString(R.string.graduated) :
                String.format(res.getString(R.string.learing_progress), item.getRatePercent()) + "%";

        helper.setText(R.id.tv_status, progressTx);
    }
}
