/*
 * A plain data holder that fastjson fills from JSON, with a getter and setter for each field. Its
 * list of CourseHoursEntity items comes from the JSON key pointArray rather than from a key
 * matching the field name.
 */
package com.selronex.man.course.content.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CourseDayEntity {

    private int courseId;
    private long createTime;
    private int hourId;
    private long modifyTime;
    private int sort;
    private int studyPeopleNum;
    private int tryStatus;
    /**
     * fastjson maps the JSON key pointArray to this field in both directions, so renaming the
     * field leaves the mapping intact, but removing the annotation would break it.
     */
    @JSONField(name = "pointArray")
    private List<CourseHoursEntity> hoursList;

    public int getHourId() {
        return hourId;
    }

    public void setHourId(int hourId) {
        this.hourId = hourId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getTryStatus() {
        return tryStatus;
    }

    public void setTryStatus(int tryStatus) {
        this.tryStatus = tryStatus;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStudyPeopleNum() {
        return studyPeopleNum;
    }

    public void setStudyPeopleNum(int studyPeopleNum) {
        this.studyPeopleNum = studyPeopleNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Stays null when the JSON carries no pointArray key, because fastjson leaves missing fields
     * at their default.
     */
    public List<CourseHoursEntity> getHoursList() {
        return hoursList;
    }

    public void setHoursList(List<CourseHoursEntity> hoursList) {
        this.hoursList = hoursList;
    }
}
