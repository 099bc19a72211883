/*
 * Carries one circle with its cover, type, course id, follower count and whether the user follows
 * it. The Parcelable members let a list of circles be put into a Bundle, as CircleBottomDialog
 * does. The same class is also the group of each post that SocialContentEntry parses.
 */
package com.selronex.man.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Circle (group). Parcelable so the circle list can go into dialog arguments; also posted on
 * EventBus as the selected circle.
 */
public class SocialCircleEntry implements Parcelable {

    private String groupId;

    private String groupName;

    private String groupCover;

    /**
     * Passed on as the course type.
     */
    private int groupType;

    private String courseId;

    private int followNum;

    /**
     * Whether the signed-in user follows this circle. It is written to a parcel as one byte, 1 for
     * true and 0 for false.
     */
    private boolean youFollow;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCover() {
        return groupCover;
    }

    public void setGroupCover(String groupCover) {
        this.groupCover = groupCover;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public boolean isYouFollow() {
        return youFollow;
    }

    public void setYouFollow(boolean youFollow) {
        this.youFollow = youFollow;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format. The Parcel constructor reads the same seven
     * values in the same order. Adding, removing or reordering a field must change both places, or
     * each later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupCover);
        dest.writeInt(this.groupType);
        dest.writeString(this.courseId);
        dest.writeInt(this.followNum);
        dest.writeByte(this.youFollow ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty instance, filled by the setters; needed besides the Parcel constructor.
     */
    public SocialCircleEntry() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected SocialCircleEntry(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupCover = in.readString();
        this.groupType = in.readInt();
        this.courseId = in.readString();
        this.followNum = in.readInt();
        this.youFollow = in.readByte() != 0;
    }

    /**
     * Rebuilds entries when a parcelled list is read back, for example by getParcelableArrayList
     * in CircleBottomDialog. newArray only allocates an array of the asked size.
     */
    public static final Creator<SocialCircleEntry> CREATOR = new Creator<SocialCircleEntry>() {
        @Override
        public SocialCircleEntry createFromParcel(Parcel source) {
            return new SocialCircleEntry(source);
        }

        @Override
        public SocialCircleEntry[] newArray(int size) {
            return new SocialCircleEntry[size];
        }
    };
}
