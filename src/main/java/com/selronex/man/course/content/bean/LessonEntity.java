/*
 * Holds one lesson's two ids, type code, title, time, an int pv and two URLs, and flattens all
 * eight fields into a Parcel so lesson lists can be passed between components. writeToParcel and
 * the Parcel constructor must list the fields in the same order with matching types (string, int
 * or long), because a Parcel is read by position. CREATOR rebuilds single lessons and arrays.
 */
package com.selronex.man.course.content.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lesson of a school course (live or recorded). Parcelable because the lesson lists go into
 * fragment arguments with putParcelableArrayList.
 */
public class LessonEntity implements Parcelable {

    /**
     * Both ids are strings here, unlike the long ids used by the other course beans.
     */
    private String id;

    private String courseId;

    /**
     * 1 live lesson (opens the class page), 2 recorded video.
     */
    private int lessonType;

    private String lessonTitle;

    private long lessonTime;

    private int pv;

    /**
     * Empty means classUrl is shared.
     */
    private String shareUrl;

    private String classUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public long getLessonTime() {
        return lessonTime;
    }

    public void setLessonTime(long lessonTime) {
        this.lessonTime = lessonTime;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    /**
     * Returns 0 because no file descriptors are flattened.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.courseId);
        // The ints and the long sit between strings, so a mismatched read type here would shift
        // every later field.
        dest.writeInt(this.lessonType);
        dest.writeString(this.lessonTitle);
        dest.writeLong(this.lessonTime);
        dest.writeInt(this.pv);
        // Written even when empty, and an empty or null string comes back unchanged.
        dest.writeString(this.shareUrl);
        dest.writeString(this.classUrl);
    }

    public LessonEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected LessonEntity(Parcel in) {
        this.id = in.readString();
        this.courseId = in.readString();
        this.lessonType = in.readInt();
        this.lessonTitle = in.readString();
        // Must be readLong to match writeLong; an int read would take only four of the eight bytes
        // and misalign shareUrl and classUrl.
        this.lessonTime = in.readLong();
        this.pv = in.readInt();
        this.shareUrl = in.readString();
        this.classUrl = in.readString();
    }

    /**
     * The static factory Parcelable requires; newArray only allocates the array and leaves its
     * slots null.
     */
    public static final Creator<LessonEntity> CREATOR = new Creator<LessonEntity>() {
        @Override
        public LessonEntity createFromParcel(Parcel source) {
            return new LessonEntity(source);
        }

        @Override
        public LessonEntity[] newArray(int size) {
            return new LessonEntity[size];
        }
    };
}
