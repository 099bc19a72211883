package com.selronex.man.user;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selronex.man.login.bean.DaoMaster;
import com.selronex.man.login.bean.DaoSession;
import com.selronex.man.login.bean.KeyEntity;
import com.selronex.man.login.bean.WxInfoEntity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.bean.UserEntityDao;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.selronex.man.utils.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The signed-in user and the login state. init(Context) opens the local database and loads what a
 * previous run saved: the user, the WeChat info and the skip mode.
 */
public class UserManager {
    public static final int USER_TYPE_VISITOR = 1;
    public static final int USER_TYPE_MEMBER = 16;

    private static final String DB_NAME = "selronex.db";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_WX_INFO = "wx_info";
    private static final String KEY_LOGIN_MODE = "login_mode";

    private static UserManager instance;

    private DaoSession daoSession;
    private UserEntity user;
    private WxInfoEntity wxInfo;
    private int loginMode;
    private boolean needLogin;
    private int identity;
    private boolean purchased;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (daoSession != null) {
            daoSession.getDatabase().close();
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        PolicyFileCache cache = PolicyFileCache.getInstance();
        cache.init(daoSession);

        List<UserEntity> users = daoSession.getUserEntityDao().loadAll();
        user = users.isEmpty() ? null : users.get(0);
        KeyEntity wx = cache.findByKey(KEY_WX_INFO);
        wxInfo = wx == null ? null : JSON.parseObject(wx.getValue(), WxInfoEntity.class);
        KeyEntity mode = cache.findByKey(KEY_LOGIN_MODE);
        loginMode = mode == null ? 0 : Integer.parseInt(mode.getValue());
        needLogin = false;
        identity = 0;
        purchased = false;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The signed-in user, or null for a visitor. */
    public UserEntity getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /** 1 for a visitor, 16 for a signed-in member. */
    public int getUserType() {
        return user == null ? USER_TYPE_VISITOR : USER_TYPE_MEMBER;
    }

    /**
     * Stores the user (the only row of USER_ENTITY) and its token under the key "token", then
     * posts RefreshEvent.
     */
    public void saveUser(UserEntity user) {
        this.user = user;
        UserEntityDao dao = daoSession.getUserEntityDao();
        dao.deleteAll();
        dao.insertOrReplace(user);
        if (user.getToken() != null) {
            PolicyFileCache.getInstance().save(new KeyEntity(AppConstants.KEY_ENTITY_ID, KEY_TOKEN, user.getToken()));
        }
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Saves the user a login returned and opens the next screen from the login screen: the
     * identity choice on a first login, else home, unless the login was asked for on top of a
     * screen that is still open (setNeedLogin(true)); the caller finishes the login screen.
     */
    public void login(Activity activity, UserEntity user) {
        saveUser(user);
        if (user.getFirstLogin()) {
            activity.startActivity(IntentUtils.createIdentityIntent(activity));
        } else if (!needLogin) {
            activity.startActivity(IntentUtils.createHomeIntent(activity));
        }
        needLogin = false;
    }

    /** Forgets the user, the stored token and the WeChat info. */
    public void logout(Activity activity) {
        user = null;
        wxInfo = null;
        needLogin = false;
        purchased = false;
        daoSession.getUserEntityDao().deleteAll();
        PolicyFileCache cache = PolicyFileCache.getInstance();
        cache.deleteByKey(KEY_TOKEN);
        cache.deleteByKey(KEY_WX_INFO);
    }

    /** Set when a screen sends a visitor to login and stays open below the login screen. */
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    /** The mode the app was entered in without login (1 = skipped); kept across runs. */
    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        PolicyFileCache.getInstance().save(new KeyEntity(AppConstants.KEY_ENTITY_ID, KEY_LOGIN_MODE, String.valueOf(loginMode)));
    }

    /** True once the app has been entered without login. */
    public boolean hasEntered() {
        return loginMode != 0;
    }

    /** 1 student, 2 working, 3 freelance. */
    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIdentity() {
        return identity;
    }

    public void saveWxInfo(WxInfoEntity wxInfo) {
        this.wxInfo = wxInfo;
        PolicyFileCache cache = PolicyFileCache.getInstance();
        if (wxInfo == null) {
            cache.deleteByKey(KEY_WX_INFO);
        } else {
            cache.save(new KeyEntity(AppConstants.KEY_ENTITY_ID, KEY_WX_INFO, JSON.toJSONString(wxInfo)));
        }
    }

    public WxInfoEntity getWxInfo() {
        return wxInfo;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isPurchased() {
        return purchased;
    }
}
