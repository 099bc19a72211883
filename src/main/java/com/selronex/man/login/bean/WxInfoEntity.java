/*
 * Holds the WeChat login result in plain fields: the user's openid, an access token, a refresh
 * token and an expiry value. None of the fields is checked or converted here.
 */
package com.selronex.man.login.bean;

/**
 * WeChat credentials of a WeChat login ("wxLogin").
 */
public class WxInfoEntity {

    /**
     * The JSON key is "openid", lower-case i.
     */
    private String openid;

    /**
     * The access token and refresh token are kept as received and only read back through the
     * getters.
     */
    private String accessToken;

    private String refreshToken;

    /**
     * Stays 0 when the value is not set.
     */
    private int expiresIn;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
