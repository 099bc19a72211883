/*
 * Holds one company's name, website, size, city and job list, plus a client-only expanded flag,
 * and flattens all six into a Parcel so the list can travel in a Bundle. writeToParcel and the
 * Parcel constructor must keep the same field order, because Parcel data carries no names. CREATOR
 * is the entry point Android uses to rebuild instances.
 */
package com.selronex.man.course.content.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Company of a course ("companyList"). Parcelable because the list goes into dialog arguments.
 */
public class CompanyEntity implements Parcelable {

    private String companyName;

    private String companyWebsite;

    private String companySize;

    private String companyCity;

    /**
     * Written and read as a typed list of JobEntity, so every element must be a JobEntity; a null
     * list comes back as null.
     */
    private List<JobEntity> jobs;

    /**
     * Client side: whether the row is expanded.
     */
    private boolean expanded;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public List<JobEntity> getJobs() {
        return jobs;
    }

    public void setJobs(List<JobEntity> jobs) {
        this.jobs = jobs;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeString(this.companyWebsite);
        dest.writeString(this.companySize);
        dest.writeString(this.companyCity);
        dest.writeTypedList(this.jobs);
        // The flag goes out as a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    public CompanyEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected CompanyEntity(Parcel in) {
        this.companyName = in.readString();
        this.companyWebsite = in.readString();
        this.companySize = in.readString();
        this.companyCity = in.readString();
        this.jobs = in.createTypedArrayList(JobEntity.CREATOR);
        this.expanded = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; Android looks it up by this exact static field name.
     */
    public static final Creator<CompanyEntity> CREATOR = new Creator<CompanyEntity>() {
        @Override
        public CompanyEntity createFromParcel(Parcel source) {
            return new CompanyEntity(source);
        }

        @Override
        public CompanyEntity[] newArray(int size) {
            return new CompanyEntity[size];
        }
    };
}
