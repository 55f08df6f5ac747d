package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the holder of ExtractorsFactory's default method (ExoPlayer is not served): a
 * factory that ignores the uri and headers creates its usual extractors.
 */
public final class c {
    private c() {
    }

    public static Extractor[] $default$createExtractors(ExtractorsFactory factory, Uri uri,
            Map<String, List<String>> responseHeaders) {
        return factory.createExtractors();
    }
}
