/*
 * Carries the two parts of the WeChat login reply, a user record and a WeChat info record, as
 * plain get/set properties with no checks or defaults.
 */
package com.selronex.man.login.bean;

import com.selronex.man.user.bean.UserEntity;

/**
 * Answer of user/wechatLogin.do.
 */
public class WxLoginEntity {

    /**
     * Null when no phone is bound yet.
     */
    private UserEntity user;

    private WxInfoEntity wxLogin;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public WxInfoEntity getWxLogin() {
        return wxLogin;
    }

    public void setWxLogin(WxInfoEntity wxLogin) {
        this.wxLogin = wxLogin;
    }
}
