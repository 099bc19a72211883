/*
 * Holds another user's id, nickname, avatar, description and follow flag as plain fields.
 */
package com.selronex.man.home.bean;

/**
 * Another user as shown in lists, posts and comments.
 */
public class OtherEntity {

    /**
     * The id is a String, so it is compared as text.
     */
    private String userId;

    private String nickName;

    private String userHeadImg;

    private String userDes;

    /**
     * A primitive boolean, so it reads false when the JSON has no youFollow key.
     */
    private boolean youFollow;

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

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    /**
     * Named isYouFollow, in the bean style used for boolean getters.
     */
    public boolean isYouFollow() {
        return youFollow;
    }

    public void setYouFollow(boolean youFollow) {
        this.youFollow = youFollow;
    }
}
