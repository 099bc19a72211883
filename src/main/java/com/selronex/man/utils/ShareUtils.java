/*
 * Wraps the share library's ShareAction for two modes: sending straight to one platform, or
 * opening a board of several platforms for the user to choose from. Web shares build a UMWeb card
 * with a title and description. Its thumbnail comes from imgUrl when that is non-empty, and
 * otherwise from the drawable resource imgRes. Image shares send the image at imgUrl. The given
 * listener is attached as the callback in every method.
 */
package com.selronex.man.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * Ends with share(), which sends to share_media directly without showing a platform chooser.
     */
    public static void shareWeb(Activity activity, String webUrl, String title, String des, String imgUrl, int imgRes, SHARE_MEDIA share_media, final UMShareListener listener) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(des);
        if (TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgRes));
        } else {
            web.setThumb(new UMImage(activity, imgUrl));
        }

        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(listener)
                .share();
    }

    /**
     * Builds the same card as shareWeb, but the array sets the platforms shown on a chooser board,
     * and the share starts only after the user picks one.
     */
    public static void shareWebToMedias(Activity activity, String webUrl, String title, String des, String imgUrl, int imgRes, SHARE_MEDIA[] share_media, final UMShareListener listener) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(des);
        if (TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgRes));
        } else {
            web.setThumb(new UMImage(activity, imgUrl));
        }

        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(share_media)
                .setCallback(listener)
                .open();
    }

    public static void shareWebWithResThumb(Activity activity, String webUrl, String title, String des, int imgRes, SHARE_MEDIA[] share_media, final UMShareListener listener) {
        // Passing an empty imgUrl makes TextUtils.isEmpty true, so the thumbnail always comes from
        // imgRes.
        shareWebToMedias(activity, webUrl, title, des, "", imgRes, share_media, listener);
    }

    public static void shareImage(Activity activity, String imgUrl, SHARE_MEDIA[] share_media, final UMShareListener listener) {
        UMImage image = new UMImage(activity, imgUrl);

        new ShareAction(activity)
                .withMedia(image)
                .setDisplayList(share_media)
                .setCallback(listener)
                .open();
    }
}
