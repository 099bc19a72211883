/*
 * Holds lecturer and course fields (name, phone, description, head image, course id, title, fee
 * text and day id) and carries them between Android components as a Parcelable. writeToParcel
 * writes the eight fields in one fixed order, and the Parcel constructor reads them back in that
 * same order. CREATOR exposes that constructor to the framework, and the public no-argument
 * constructor with the setters builds an instance by hand.
 */
package com.selronex.man.course.content.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyConfirmEntity implements Parcelable {

    private String lecturerName;
    private String lecturerPhone;
    private String lecturerDes;
    private String lecturerHeadImg;
    private long courseId;
    private String courseTitle;
    /**
     * The fee is kept as a String, so whatever text it holds goes through the parcel unchanged.
     */
    private String courseFee;
    private long courseDayId;

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerPhone() {
        return lecturerPhone;
    }

    public void setLecturerPhone(String lecturerPhone) {
        this.lecturerPhone = lecturerPhone;
    }

    public String getLecturerDes() {
        return lecturerDes;
    }

    public void setLecturerDes(String lecturerDes) {
        this.lecturerDes = lecturerDes;
    }

    public String getLecturerHeadImg() {
        return lecturerHeadImg;
    }

    public void setLecturerHeadImg(String lecturerHeadImg) {
        this.lecturerHeadImg = lecturerHeadImg;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseFee() {
        return courseFee;
    }

    public void setCourseFee(String courseFee) {
        this.courseFee = courseFee;
    }

    public long getCourseDayId() {
        return courseDayId;
    }

    public void setCourseDayId(long courseDayId) {
        this.courseDayId = courseDayId;
    }

    @Override
    public int describeContents() {
        // Returns zero because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly. Moving or adding a
        // field in only one of the two places shifts every later read, so each later field would
        // get the next value's bytes.
        dest.writeString(this.lecturerName);
        dest.writeString(this.lecturerPhone);
        dest.writeString(this.lecturerDes);
        dest.writeString(this.lecturerHeadImg);
        dest.writeLong(this.courseId);
        dest.writeString(this.courseTitle);
        dest.writeString(this.courseFee);
        dest.writeLong(this.courseDayId);
    }

    public BuyConfirmEntity() {
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them: four strings, a long, two
     * strings, then a long.
     */
    protected BuyConfirmEntity(Parcel in) {
        this.lecturerName = in.readString();
        this.lecturerPhone = in.readString();
        this.lecturerDes = in.readString();
        this.lecturerHeadImg = in.readString();
        this.courseId = in.readLong();
        this.courseTitle = in.readString();
        this.courseFee = in.readString();
        this.courseDayId = in.readLong();
    }

    /**
     * The framework looks up this static field by the name CREATOR to rebuild instances, so its
     * name and its static modifier must stay as they are.
     */
    public static final Creator<BuyConfirmEntity> CREATOR = new Creator<BuyConfirmEntity>() {
        @Override
        public BuyConfirmEntity createFromParcel(Parcel source) {
            return new BuyConfirmEntity(source);
        }

        @Override
        public BuyConfirmEntity[] newArray(int size) {
            return new BuyConfirmEntity[size];
        }
    };
}
