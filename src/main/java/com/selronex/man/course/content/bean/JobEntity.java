/*
 * Carries a job's id, name and applied flag, and flattens them to and from a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR is what Android calls to
 * rebuild one job or an array of them.
 */
package com.selronex.man.course.content.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Job of a course company. Parcelable as part of CompanyEntity; also posted on EventBus when
 * its apply button is pressed.
 */
public class JobEntity implements Parcelable {

    private String jobId;

    private String jobName;

    /**
     * True once the user has applied.
     */
    private boolean apply;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobId);
        dest.writeString(this.jobName);
        // The flag goes as one byte, 1 for true and 0 for false; the constructor reads any nonzero
        // byte back as true.
        dest.writeByte(this.apply ? (byte) 1 : (byte) 0);
    }

    public JobEntity() {
    }

    protected JobEntity(Parcel in) {
        this.jobId = in.readString();
        this.jobName = in.readString();
        this.apply = in.readByte() != 0;
    }

    public static final Creator<JobEntity> CREATOR = new Creator<JobEntity>() {
        @Override
        public JobEntity createFromParcel(Parcel source) {
            return new JobEntity(source);
        }

        @Override
        public JobEntity[] newArray(int size) {
            return new JobEntity[size];
        }
    };
}
