/*
 * Holds one education entry as five strings and moves it between activities as a Parcelable.
 * writeToParcel writes id, education, schoolName, timePart and eduDes in that order, and the
 * Parcel constructor reads them back in the same order. A new field must go at the same position
 * in both.
 */
package com.selronex.man.user.info.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Education entry ("edus"). Parcelable because it is passed in intents.
 */
public class EducationEntity implements Parcelable {

    private String id;

    private String education;

    private String schoolName;

    /**
     * "yyyy-yyyy".
     */
    private String timePart;

    private String eduDes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTimePart() {
        return timePart;
    }

    public void setTimePart(String timePart) {
        this.timePart = timePart;
    }

    public String getEduDes() {
        return eduDes;
    }

    public void setEduDes(String eduDes) {
        this.eduDes = eduDes;
    }

    @Override
    public int describeContents() {
        // The entry holds no file descriptors, so it reports no special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset field comes back as null after the round trip.
        dest.writeString(this.id);
        dest.writeString(this.education);
        dest.writeString(this.schoolName);
        dest.writeString(this.timePart);
        dest.writeString(this.eduDes);
    }

    public EducationEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected EducationEntity(Parcel in) {
        this.id = in.readString();
        this.education = in.readString();
        this.schoolName = in.readString();
        this.timePart = in.readString();
        this.eduDes = in.readString();
    }

    /**
     * Android rebuilds entries through this field; it must be public, static and named CREATOR.
     */
    public static final Creator<EducationEntity> CREATOR = new Creator<EducationEntity>() {
        @Override
        public EducationEntity createFromParcel(Parcel source) {
            // Each entry is read with the Parcel constructor, which consumes exactly the five
            // strings written for it.
            return new EducationEntity(source);
        }

        @Override
        public EducationEntity[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new EducationEntity[size];
        }
    };
}
