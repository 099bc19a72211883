/*
 * Holds one job opening as a name and a salary string and lets it travel inside a Parcel, so a
 * list of them fits in a Bundle. writeToParcel and the Parcel constructor share one fixed field
 * order, and CREATOR is how Android rebuilds single instances and arrays.
 */
package com.selronex.man.wiki.company.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Open job of a company. Parcelable because the list goes into dialog arguments.
 */
public class CompanyJobEntity implements Parcelable {

    private String jobName;

    private String jobSalary;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobSalary() {
        return jobSalary;
    }

    public void setJobSalary(String jobSalary) {
        this.jobSalary = jobSalary;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset name or salary comes back as null after reading.
        dest.writeString(this.jobName);
        dest.writeString(this.jobSalary);
    }

    /**
     * Empty constructor for code that fills the fields through the setters.
     */
    public CompanyJobEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected CompanyJobEntity(Parcel in) {
        this.jobName = in.readString();
        this.jobSalary = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparceling, so renaming it makes
     * reading the list fail at runtime.
     */
    public static final Creator<CompanyJobEntity> CREATOR = new Creator<CompanyJobEntity>() {
        @Override
        public CompanyJobEntity createFromParcel(Parcel source) {
            return new CompanyJobEntity(source);
        }

        @Override
        public CompanyJobEntity[] newArray(int size) {
            return new CompanyJobEntity[size];
        }
    };
}
