/*
 * Static Glide helper that ties each request to the context's lifecycle and passes any model Glide
 * accepts through unchanged.
 */
package com.intcreator.commmon.android.photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideUtil {
    private GlideUtil() {
    }

    /** Loads an image (URL, file, Uri or resource) into the view. */
    public static void loadImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }
}
