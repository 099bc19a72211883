/*
 * Plain data holder for a user's progress in one course: the course id and its CourseEntity
 * details, a percentage, whether a certificate exists, and counters for finished and clocked-in
 * days. It has no logic, and values are stored and returned unchanged.
 */
package com.selronex.man.course.content.bean;

import com.selronex.man.course.home.bean.CourseEntity;

/**
 * Study progress of a course ("studys" of the user home, "studyCourseObj" of the calendar).
 */
public class CourseLearnEntity {

    private long courseId;

    private CourseEntity courseInfo;

    /**
     * Whole-number percent; nothing here clamps it to the range 0 to 100.
     */
    private int ratePercent;

    private boolean hasCert;

    private int finishDays;

    private int clockDays;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public CourseEntity getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseEntity courseInfo) {
        this.courseInfo = courseInfo;
    }

    public int getRatePercent() {
        return ratePercent;
    }

    public void setRatePercent(int ratePercent) {
        this.ratePercent = ratePercent;
    }

    public boolean isHasCert() {
        return hasCert;
    }

    public void setHasCert(boolean hasCert) {
        this.hasCert = hasCert;
    }

    public int getFinishDays() {
        return finishDays;
    }

    public void setFinishDays(int finishDays) {
        this.finishDays = finishDays;
    }

    public int getClockDays() {
        return clockDays;
    }

    public void setClockDays(int clockDays) {
        this.clockDays = clockDays;
    }
}
