package com.selronex.man.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Image loading through Glide: network URLs, local file paths and content Uris.
 */
public class ImageLoaderUtils {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * For head images, mostly shown in a CircleImageView, which cannot draw Glide's cross-fade.
     */
    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * Loads the image at its own size instead of the view's, e.g. a long poster in a scroll view.
     */
    public static void loadOriginalImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(Target.SIZE_ORIGINAL).into(imageView);
    }

    public static void loadImageWithListener(String url, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(imageView).load(url).listener(listener).into(imageView);
    }

    public static void loadImageWithListener(Uri uri, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(imageView).load(uri).listener(listener).into(imageView);
    }

    /**
     * Loads a local file given by its path.
     */
    public static void loadFileWithListener(String path, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(imageView).load(new File(path)).listener(listener).into(imageView);
    }
}
