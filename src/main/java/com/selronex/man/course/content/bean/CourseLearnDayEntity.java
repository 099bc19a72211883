package com.selronex.man.course.content.bean;

/**
 * One day of the study calendar ("studyHoursList").
 */
public class CourseLearnDayEntity {

    /**
     * Epoch milliseconds.
     */
    private long studyDate;

    /**
     * 1 not learnt, 2 learnt, 3 clocked in, 4 to learn, 5 undone.
     */
    private int studyStatus;

    public long getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(long studyDate) {
        this.studyDate = studyDate;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }
}
