package com.selronex.man.course.content.adapter;

import androidx.annotation.NonNull;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdMultiItemQuickAdapter;
import com.selronex.man.course.content.item.CourseItem;
import com.selronex.man.course.content.item.LearnProItem;
import com.selronex.man.utils.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Multi-type list of past and today's courses whose four view types are each tied to a layout in
 * the constructor. convert dispatches by getItemType: title rows go to convertTitle and content
 * rows to convertContent. The two line types get no binding beyond their layout.
 */
public class CourseListAdapter extends BaseEmdMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Items must return one of these values from getItemType, since the constructor registers a
     * layout for these four only.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_CONTENT_LINE = 3;

    public CourseListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_course_list_title);
        addItemType(TYPE_CONTENT, R.layout.item_course_list_content);
        addItemType(TYPE_LINE, R.layout.item_course_list_line);
        addItemType(TYPE_CONTENT_LINE, R.layout.item_course_list_content_line);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        super.convert(helper, item);
        // TYPE_LINE and TYPE_CONTENT_LINE fall through with no case, so their rows show only the
        // inflated layout.
        switch (item.getItemType()) {
            case TYPE_TITLE:
                convertTitle(helper, item);
                break;
            case TYPE_CONTENT:
                convertContent(helper, item);
                break;
        }

    }

    /**
     * Title rows must be CourseItem, or the cast fails.
     */
    private void convertTitle(BaseViewHolder helper, MultiItemEntity item) {
        // type 1 marks today's course
        boolean isToday = ((CourseItem) item).getType() == CourseItem.TYPE_TODAY;
        // Any type other than CourseItem.TYPE_TODAY shows the before_course label and icon.
        helper.setText(R.id.tv_name, isToday ? R.string.today_course : R.string.before_course);
        helper.setImageResource(R.id.iv_icon, isToday ? R.mipmap.today_icon : R.mipmap.before_icon);
    }

    /**
     * Content rows must be LearnProItem, and getEntity().getCourseDay() must be non-null.
     */
    private void convertContent(BaseViewHolder helper, MultiItemEntity item) {
        LearnProItem learnProItem = (LearnProItem) item;
        // The entity's sort number is turned into Chinese numerals by CommonUtils.numberToChinese
        // and put into the course_day_title format string.
        helper.setText(R.id.tv_title, String.format(helper.itemView.getContext().getResources().getString(R.string.course_day_title), CommonUtils.numberToChinese(learnProItem.getEntity().getSort())));
        // Numbers go through String.valueOf because an int passed to setText would be read as a
        // string resource id.
        helper.setText(R.id.tv_count, String.valueOf(learnProItem.getEntity().getStudyTimes()));
        helper.setText(R.id.tv_number, String.valueOf(learnProItem.getEntity().getCourseDay().getStudyPeopleNum()));
    }
}
