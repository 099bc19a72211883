/*
 * Holds the lecture home payload: a course list, an article list and the user's own courses.
 * fastjson fills all three lists, and any list missing from the JSON stays null.
 */
package com.selronex.man.course.home.bean;

import java.util.List;

/**
 * Lecture home (home/index.do).
 */
public class HomeEntity {

    /**
     * The general course list, kept apart from the user's own courses in haveCourse even though
     * both use CourseEntity.
     */
    private List<CourseEntity> courseList;

    private List<ArticleEntity> articleList;

    /**
     * The user's own courses.
     */
    private List<CourseEntity> haveCourse;

    public List<CourseEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseEntity> courseList) {
        this.courseList = courseList;
    }

    public List<ArticleEntity> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleEntity> articleList) {
        this.articleList = articleList;
    }

    /**
     * MyCourseHolder receives a list like this one to build its horizontal row.
     */
    public List<CourseEntity> getHaveCourse() {
        return haveCourse;
    }

    public void setHaveCourse(List<CourseEntity> haveCourse) {
        this.haveCourse = haveCourse;
    }
}
