/*
 * Plain data holder tying one CourseDayEntity to a sort position and a studyTimes count; it has
 * only getters and setters, and both int fields stay 0 until set.
 */
package com.selronex.man.course.content.bean;

/**
 * One lesson day of a bought course (nextLearn / beforeLearns of a course).
 */
public class LearnProEntity {

    private CourseDayEntity courseDay;

    private int sort;

    private int studyTimes;

    public CourseDayEntity getCourseDay() {
        return courseDay;
    }

    public void setCourseDay(CourseDayEntity courseDay) {
        this.courseDay = courseDay;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStudyTimes() {
        return studyTimes;
    }

    public void setStudyTimes(int studyTimes) {
        this.studyTimes = studyTimes;
    }
}
