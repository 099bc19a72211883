/*
 * Plain data holder pairing an hour's name with its list of points; it has no behaviour beyond
 * getters and setters.
 */
package com.selronex.man.course.content.bean;

import java.util.List;

/**
 * One hour of a course day ("pointArray" of CourseDayEntity).
 */
public class CourseHoursEntity {

    private String pointName;

    private List<CoursePointEntity> pointList;

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public List<CoursePointEntity> getPointList() {
        return pointList;
    }

    public void setPointList(List<CoursePointEntity> pointList) {
        this.pointList = pointList;
    }
}
