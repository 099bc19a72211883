/*
 * Holds one work entry as seven strings and moves it between activities as a Parcelable.
 * writeToParcel writes id, jobType, companyName, post, joinTime, quitTime and workDes in that
 * order. The Parcel constructor reads them back in the same order, so a new field must go at the
 * same position in both. Because every field is a string, a mismatch in order would not fail; it
 * would only move values into the wrong fields.
 */
package com.selronex.man.user.info.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Work entry ("works"). Parcelable because it is passed in intents.
 */
public class WorkEntity implements Parcelable {

    private String id;

    private String jobType;

    private String companyName;

    private String post;

    private String joinTime;

    /**
     * "至今" while still there.
     */
    private String quitTime;

    private String workDes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public String getWorkDes() {
        return workDes;
    }

    public void setWorkDes(String workDes) {
        this.workDes = workDes;
    }

    @Override
    public int describeContents() {
        // The entry holds no file descriptors, so it reports no special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields, such as a quitTime not yet given, come back
        // as null.
        dest.writeString(this.id);
        dest.writeString(this.jobType);
        dest.writeString(this.companyName);
        dest.writeString(this.post);
        dest.writeString(this.joinTime);
        dest.writeString(this.quitTime);
        dest.writeString(this.workDes);
    }

    public WorkEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected WorkEntity(Parcel in) {
        this.id = in.readString();
        this.jobType = in.readString();
        this.companyName = in.readString();
        this.post = in.readString();
        this.joinTime = in.readString();
        // Reading joinTime before post would silently put the post title into joinTime, because
        // every field here is a string.
        this.quitTime = in.readString();
        this.workDes = in.readString();
    }

    /**
     * Android rebuilds entries through this field; it must be public, static and named CREATOR.
     */
    public static final Creator<WorkEntity> CREATOR = new Creator<WorkEntity>() {
        @Override
        public WorkEntity createFromParcel(Parcel source) {
            return new WorkEntity(source);
        }

        @Override
        public WorkEntity[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new WorkEntity[size];
        }
    };
}
