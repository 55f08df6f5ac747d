/*
 * Provides WAV extractors through one shared instance; both overloads return
 * WavExtractor.newExtractors(), and the Uri and header map given to the second overload play no
 * part.
 */
package com.google.android.exoplayer2.extractor.wav;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * The only instance, since the constructor is private; callers share WavExtractorFactory.INSTANCE.
 */
public final class WavExtractorFactory implements ExtractorsFactory {
    public static final WavExtractorFactory INSTANCE = new WavExtractorFactory();

    private WavExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return createExtractors();
    }
}
