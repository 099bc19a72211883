package com.selronex.man;

public final class Permissions {
    public static final class JPushPermissions {
        /**
         * The name is derived from the application id: "com.selronex.man.permission.JPUSH_MESSAGE".
         */
        public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID +
                ".permission.JPUSH_MESSAGE";
    }
}
