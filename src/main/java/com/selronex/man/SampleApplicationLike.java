/*
 * Sets up the app's shared services once per process when the Tinker-managed application is
 * created: logging, JPush, Tiny, and the UserManager and ApiClient singletons. The constructor
 * only forwards Tinker's launch values to DefaultApplicationLike, and all setup happens in
 * onCreate after the superclass has run.
 */
package com.selronex.man;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.http.ApiClient;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.zxy.tiny.Tiny;

/**
 * The application's start-up, run by SampleApplication (named there as a string): sets up the
 * services the screens use before the first one opens.
 */
public class SampleApplicationLike extends DefaultApplicationLike {
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        // The adapter is registered first, so any Logger output from the steps below gets printed.
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Debug mode is switched off before init, so JPush starts with debug logging disabled.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(app);
        Tiny.getInstance().init(app);
        UserManager.getInstance().init(app);
        ApiClient.getInstance().init(app);
    }
}
