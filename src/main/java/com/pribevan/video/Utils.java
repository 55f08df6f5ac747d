package com.pribevan.video;

import android.net.Uri;

/**
 * Stream kinds by address, numbered as the players number them.
 */
public class Utils {
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * The kind of stream at the address, by its file extension: 2 is an HLS (live) stream.
     */
    public static int inferContentType(String url) {
        String path = Uri.parse(url).getPath();
        path = path == null ? "" : path.toLowerCase();
        if (path.endsWith(".m3u8")) return TYPE_HLS;
        if (path.endsWith(".mpd")) return TYPE_DASH;
        if (path.endsWith(".ism") || path.endsWith(".isml") || path.endsWith("/manifest")) return TYPE_SS;
        return TYPE_OTHER;
    }
}
