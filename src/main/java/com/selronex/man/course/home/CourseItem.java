/*
 * Wraps one row of the course screen's list: an integer type picks the row's kind, and a row
 * carries a title and checked flag, a course entity or an article entity, as that kind needs.
 * CourseAdapter reads these fields in its bind step, and CourseListActivity builds course and
 * article rows from server data.
 */
package com.selronex.man.course.home;

import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CourseItem implements MultiItemEntity {

    /**
     * CourseAdapter maps each of these values to a row layout, so a new kind needs both a constant
     * here and an addItemType call there.
     */
    public static final int TYPE_DIVIDER = 0;
    public static final int TYPE_COURSE_TITLE = 1;
    public static final int TYPE_COURSE_ITEM = 2;
    public static final int TYPE_ARTICLE_TITLE = 3;
    public static final int TYPE_ARTICLE_ITEM = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
    }

    private int itemType;
    private String title;
    /**
     * For title rows, CourseAdapter shows the right-hand label and arrow only when this is true,
     * and disables the row otherwise.
     */
    private boolean checked;

    /**
     * Only one of these two entities is set, matching the item type; rows of other kinds leave
     * both null.
     */
    private CourseEntity courseEntity;
    private ArticleEntity articleEntity;

    public CourseItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
    }

    public CourseEntity getCourseEntity() {
        return courseEntity;
    }

    public void setCourseEntity(CourseEntity courseEntity) {
        this.courseEntity = courseEntity;
    }

    public ArticleEntity getArticleEntity() {
        return articleEntity;
    }

    public void setArticleEntity(ArticleEntity articleEntity) {
        this.articleEntity = articleEntity;
    }
}
