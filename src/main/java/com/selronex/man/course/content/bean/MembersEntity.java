/*
 * Plain data holder for a course member's id, nickname and head-image URL, with getters and
 * setters only. The row click listeners pass userId to IntentUtils.createOtherUserIntent.
 */
package com.selronex.man.course.content.bean;

/**
 * Monitor or counsellor of a school course ("monitor" / "counsellor").
 */
public class MembersEntity {

    private String userId;

    private String nickName;

    private String userHeadImg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
