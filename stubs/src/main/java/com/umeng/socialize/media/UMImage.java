// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (served by no registry): a share
// thumbnail, by URL or by drawable resource, which nothing shows (UMWeb drops it).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * Keeps neither argument, unlike Umeng's UMImage.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
