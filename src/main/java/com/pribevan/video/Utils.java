/*
 * Guesses a stream's kind from the path part of its address.
 */
package com.pribevan.video;

import android.net.Uri;

/**
 * Stream kinds by address, numbered as the players number them.
 */
public class Utils {
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * The kind of stream at the address, by its file extension: 2 is an HLS (live) stream, 3 any other.
     */
    public static int inferContentType(String url) {
        String path = Uri.parse(url).getPath();
        // The query is not part of the path, so x.m3u8?t=1 still counts as HLS; lowercasing also
        // catches .M3U8.
        path = path == null ? "" : path.toLowerCase();
        return path.endsWith(".m3u8") ? TYPE_HLS : TYPE_OTHER;
    }
}
