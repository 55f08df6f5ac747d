/*
 * Wraps GlideApp requests for list pictures, with or without a placeholder shown while loading and
 * on failure, and with or without a circle crop.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zjrb.core.common.glide.GlideApp;

/**
 * Loads list pictures, with a picture of its own while loading and on failure.
 */
public class GlideAppUtils {

    public static void disPlay(Context context, String url, ImageView imageView) {
        // Starting from the view ties the load to the screen that holds it.
        GlideApp.with(imageView).load(url).into(imageView);
    }

    public static void disPlay(Context context, String url, ImageView imageView, int defaultRes) {
        GlideApp.with(imageView).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** A round picture, such as an avatar. */
    public static void disCirclePlay(String url, ImageView imageView) {
        // circleCropTransform crops the picture to a circle before it is shown.
        GlideApp.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void disCirclePlay(String url, ImageView imageView, int defaultRes) {
        GlideApp.with(imageView).load(url).placeholder(defaultRes).error(defaultRes).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
