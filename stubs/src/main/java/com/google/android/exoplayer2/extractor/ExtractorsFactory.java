package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's ExtractorsFactory (ExoPlayer is not served): creates the extractors to
 * try on a stream.
 */
public interface ExtractorsFactory {
    Extractor[] createExtractors();

    /**
     * Abstract here, so every implementer must write it; in ExoPlayer it is a default method that
     * returns createExtractors().
     */
    Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
