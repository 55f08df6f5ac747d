package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.zjrb.core.common.glide.GlideApp;

/** Loads a picture from its address into an image view. */
public class ImageUtil {

    public static void disPlay(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }

    /** The placeholder shows while loading and when there is no picture. */
    public static void disPlay(Context context, String url, ImageView imageView, int placeholder) {
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
