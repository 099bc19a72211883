/*
 * Holds one course as fastjson fills it from lists or a single course object. Along with the
 * summary fields it carries nested lists of lessons, lives, learning progress and materials. When
 * the JSON lacks a list, that field stays null rather than empty, so each list getter can return
 * null. The only client-side field is subtitle, which the adapters fill; fastjson never sets it.
 */
package com.selronex.man.course.home.bean;

import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.course.content.bean.CourseFileEntity;
import com.selronex.man.course.content.bean.CourseLiveEntity;
import com.selronex.man.course.content.bean.LearnProEntity;
import com.selronex.man.course.content.bean.LessonEntity;

import java.util.List;

/**
 * Course, parsed by fastjson from course lists and "courseObj".
 */
public class CourseEntity {

    /**
     * A primitive long, passed with courseType to IntentUtils.createCourseIntent when a course is
     * opened from the My Courses row.
     */
    private long courseId;

    /**
     * 1 opens the details page, any other value the school page.
     */
    private int courseType;

    private String courseTitle;

    private String courseDes;

    private String courseCoverImg;

    private String coursePoster;

    /**
     * The fee is held as text, so it is shown as the server formats it and is never used in
     * arithmetic here.
     */
    private String courseFee;

    /**
     * A primitive int, so a course without this key reads as 0.
     */
    private int orderNum;

    /**
     * Like orderNum, this reads as 0 when the key is absent.
     */
    private int collectionNum;

    /**
     * Client side: the plain-text description cached by the adapters.
     */
    private String subtitle;

    /**
     * A nested object that stays null unless the response includes it.
     */
    private BuyConfirmEntity buyConfirm;

    /**
     * A single progress entry; beforeLearns below holds a list of the same type.
     */
    private LearnProEntity nextLearn;

    /**
     * A list of the same entity type as nextLearn.
     */
    private List<LearnProEntity> beforeLearns;

    /**
     * Both nextLive and beforeLive are lists of CourseLiveEntity, so even a single upcoming live
     * arrives as a one-item list.
     */
    private List<CourseLiveEntity> nextLive;

    private List<CourseLiveEntity> beforeLive;

    /**
     * The two lesson lists share the LessonEntity type and are kept apart only by the field they
     * land in.
     */
    private List<LessonEntity> liveLessons;

    private List<LessonEntity> vodLessons;

    /**
     * The course's files; null when the response has none.
     */
    private List<CourseFileEntity> materials;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * MyCourseHolder passes this value to IntentUtils.createCourseIntent, which uses it to choose
     * which page to open.
     */
    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseDes() {
        return courseDes;
    }

    public void setCourseDes(String courseDes) {
        this.courseDes = courseDes;
    }

    public String getCourseCoverImg() {
        return courseCoverImg;
    }

    public void setCourseCoverImg(String courseCoverImg) {
        this.courseCoverImg = courseCoverImg;
    }

    public String getCoursePoster() {
        return coursePoster;
    }

    public void setCoursePoster(String coursePoster) {
        this.coursePoster = coursePoster;
    }

    public String getCourseFee() {
        return courseFee;
    }

    public void setCourseFee(String courseFee) {
        this.courseFee = courseFee;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * Stays null until an adapter stores the cached text, because no JSON key fills it.
     */
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public BuyConfirmEntity getBuyConfirm() {
        return buyConfirm;
    }

    public void setBuyConfirm(BuyConfirmEntity buyConfirm) {
        this.buyConfirm = buyConfirm;
    }

    public LearnProEntity getNextLearn() {
        return nextLearn;
    }

    public void setNextLearn(LearnProEntity nextLearn) {
        this.nextLearn = nextLearn;
    }

    public List<LearnProEntity> getBeforeLearns() {
        return beforeLearns;
    }

    public void setBeforeLearns(List<LearnProEntity> beforeLearns) {
        this.beforeLearns = beforeLearns;
    }

    public List<CourseLiveEntity> getNextLive() {
        return nextLive;
    }

    public void setNextLive(List<CourseLiveEntity> nextLive) {
        this.nextLive = nextLive;
    }

    public List<CourseLiveEntity> getBeforeLive() {
        return beforeLive;
    }

    public void setBeforeLive(List<CourseLiveEntity> beforeLive) {
        this.beforeLive = beforeLive;
    }

    public List<LessonEntity> getLiveLessons() {
        return liveLessons;
    }

    public void setLiveLessons(List<LessonEntity> liveLessons) {
        this.liveLessons = liveLessons;
    }

    public List<LessonEntity> getVodLessons() {
        return vodLessons;
    }

    public void setVodLessons(List<LessonEntity> vodLessons) {
        this.vodLessons = vodLessons;
    }

    public List<CourseFileEntity> getMaterials() {
        return materials;
    }

    public void setMaterials(List<CourseFileEntity> materials) {
        this.materials = materials;
    }
}
