// Stand-in for the Umeng share SDK's ShareAction: records each share and answers its listener as a successful share; no platform app, no network.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static ShareAction lastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private Object media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shares to the platform set: records this action as the last share and calls the listener
     * back on the main thread, onStart then onResult. With no platform set, onError instead.
     */
    public void share() {
        final SHARE_MEDIA to = platform;
        final UMShareListener l = listener;
        if (to != null) {
            lastShare = this;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (to == null) {
                    l.onError(null, new IllegalStateException("no platform to share to"));
                } else {
                    l.onStart(to);
                    l.onResult(to);
                }
            }
        });
    }

    /** Opens the share board: a list of the display platforms (all if none set); picking one shares there. */
    public void open() {
        final SHARE_MEDIA[] list = displayList != null && displayList.length > 0 ? displayList : SHARE_MEDIA.values();
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    platform = list[which];
                    share();
                })
                .show();
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }

    /** The UMWeb or UMImage shared, or null. */
    public Object getMedia() {
        return media;
    }

    public String getText() {
        return text;
    }

    /** The last action shared to a platform, for tests to read; null if none since clearLastShare. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public static void clearLastShare() {
        lastShare = null;
    }
}
