/*
 * Holds a course material's URL and title and flattens both strings into a Parcel, URL first and
 * title second. The Parcel constructor reads them back in that order, and CREATOR lets Android
 * rebuild single instances and arrays.
 */
package com.selronex.man.course.content.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Course material file. Parcelable because the list goes into fragment arguments.
 */
public class CourseFileEntity implements Parcelable {

    private String materialUrl;

    private String materialTitle;

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are strings, so swapping these writes without swapping the reads would
        // silently exchange URL and title.
        dest.writeString(this.materialUrl);
        dest.writeString(this.materialTitle);
    }

    public CourseFileEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected CourseFileEntity(Parcel in) {
        this.materialUrl = in.readString();
        this.materialTitle = in.readString();
    }

    /**
     * The static CREATOR field Parcelable requires for unparceling single items and arrays.
     */
    public static final Creator<CourseFileEntity> CREATOR = new Creator<CourseFileEntity>() {
        @Override
        public CourseFileEntity createFromParcel(Parcel source) {
            return new CourseFileEntity(source);
        }

        @Override
        public CourseFileEntity[] newArray(int size) {
            return new CourseFileEntity[size];
        }
    };
}
