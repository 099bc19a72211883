/*
 * Holds one image URL of a post. FriendsFragment collects these in order for the image viewer and
 * the share thumbnail.
 */
package com.selronex.man.social.bean;

/**
 * Image of a post.
 */
public class SocialImgEntity {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
