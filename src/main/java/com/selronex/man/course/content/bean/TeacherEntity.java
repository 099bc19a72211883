/*
 * Holds one lecturer as fastjson fills it, with the fan count nested one level down in TeacherFans
 * rather than held directly.
 */
package com.selronex.man.course.content.bean;

/**
 * Lecturer, parsed by fastjson from "lecturerObj", "lecturerList" and the followed-teacher list.
 */
public class TeacherEntity {

    /**
     * A primitive long, so a lecturer with no id in the JSON reads as 0.
     */
    private long lecturerId;

    private String lecturerName;

    private String lecturerHeadImg;

    private String lecturerDes;

    /**
     * Object with the fans count, JSON {"fansNum": int}.
     */
    private TeacherFans teacherFans;

    public long getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(long lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerHeadImg() {
        return lecturerHeadImg;
    }

    public void setLecturerHeadImg(String lecturerHeadImg) {
        this.lecturerHeadImg = lecturerHeadImg;
    }

    public String getLecturerDes() {
        return lecturerDes;
    }

    public void setLecturerDes(String lecturerDes) {
        this.lecturerDes = lecturerDes;
    }

    /**
     * This is null when the JSON has no teacherFans object, so a caller reading the fan count must
     * check it before calling getFansNum.
     */
    public TeacherFans getTeacherFans() {
        return teacherFans;
    }

    public void setTeacherFans(TeacherFans teacherFans) {
        this.teacherFans = teacherFans;
    }

    /**
     * The "teacherFans" object of a lecturer.
     */
    public static class TeacherFans {

        /**
         * A primitive int, so an object that has no fansNum key reads as 0.
         */
        private int fansNum;

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }
    }
}
