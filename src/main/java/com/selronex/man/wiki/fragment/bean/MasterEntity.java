/*
 * Holds one expert's profile strings, follower count and the viewer's follow flag, with a plain
 * getter and setter for each.
 */
package com.selronex.man.wiki.fragment.bean;

/**
 * Wiki expert ("boss").
 */
public class MasterEntity {

    private String bossId;

    private String bossName;

    private String bossAvatar;

    /**
     * Full intro; it is independent of bossIntroShort.
     */
    private String bossIntro;

    /**
     * Nothing derives this from bossIntro, so each of the two must be set on its own.
     */
    private String bossIntroShort;

    /**
     * 0 when unset, since an int cannot tell a missing count from zero.
     */
    private int followNum;

    /**
     * Independent of followNum: flipping it leaves the count unchanged.
     */
    private boolean youFollow;

    public String getBossId() {
        return bossId;
    }

    public void setBossId(String bossId) {
        this.bossId = bossId;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getBossAvatar() {
        return bossAvatar;
    }

    public void setBossAvatar(String bossAvatar) {
        this.bossAvatar = bossAvatar;
    }

    public String getBossIntro() {
        return bossIntro;
    }

    public void setBossIntro(String bossIntro) {
        this.bossIntro = bossIntro;
    }

    public String getBossIntroShort() {
        return bossIntroShort;
    }

    public void setBossIntroShort(String bossIntroShort) {
        this.bossIntroShort = bossIntroShort;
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
}
