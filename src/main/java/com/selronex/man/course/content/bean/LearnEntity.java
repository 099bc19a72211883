package com.selronex.man.course.content.bean;

/**
 * Study state of a course point.
 */
public class LearnEntity {

    /**
     * 0 not studied yet.
     */
    private int studyStatus;

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }
}
