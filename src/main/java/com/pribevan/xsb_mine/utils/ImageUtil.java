/*
 * Forwards each call unchanged to GlideAppUtils.disPlay, with or without a placeholder resource;
 * the actual loading and caching happen there.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/** Loads a picture from its address into an image view. */
public class ImageUtil {

    /**
     * Without a placeholder, what shows during loading or on failure is left to GlideAppUtils.
     */
    public static void disPlay(Context context, String url, ImageView imageView) {
        GlideAppUtils.disPlay(context, url, imageView);
    }

    /** The placeholder shows while loading and when there is no picture. */
    public static void disPlay(Context context, String url, ImageView imageView, int placeholder) {
        GlideAppUtils.disPlay(context, url, imageView, placeholder);
    }
}
