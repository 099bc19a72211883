/*
 * Holds a banner's title, image and link, and writes them to and reads them from a Parcel in one
 * fixed order. That lets a banner travel inside an intent.
 */
package com.selronex.man.course.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Banner of the wiki home. Parcelable because it is passed in an intent.
 */
public class BannerEntity implements Parcelable {

    private String adTitle;

    private String adImg;

    private String adLink;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read in the Parcel constructor at the same position,
        // or every later field is read into the wrong slot.
        dest.writeString(this.adTitle);
        dest.writeString(this.adImg);
        dest.writeString(this.adLink);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one is
     * needed to build a banner through the setters.
     */
    public BannerEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected BannerEntity(Parcel in) {
        this.adTitle = in.readString();
        this.adImg = in.readString();
        this.adLink = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild banners from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            // Returns an array of nulls, which the framework fills in when unparcelling a list of
            // banners.
            return new BannerEntity[size];
        }
    };
}
