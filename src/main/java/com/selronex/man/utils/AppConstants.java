package com.selronex.man.utils;

import android.os.Environment;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Constants shared across the app.
 */
public class AppConstants {
    /** Id given to new KeyEntity rows: null, so the database assigns one. */
    public static final Long KEY_ENTITY_ID = null;

    /** Folders under the app's external files dir. */
    public static final String picturesDirectory = Environment.DIRECTORY_PICTURES;
    public static final String downloadsDirectory = Environment.DIRECTORY_DOWNLOADS;
    public static final String documentsDirectory = Environment.DIRECTORY_DOCUMENTS;

    /** The platforms a share board offers. */
    public static final SHARE_MEDIA[] shareMediaChannels = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /** Choices of the work and education status pickers. */
    public static final String[] practiceTypes = {"全职", "兼职", "实习", "自由职业"};
    public static final String[] educationLevels = {"高中", "大专", "本科", "硕士", "博士"};
}
