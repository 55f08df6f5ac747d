/*
 * Supplies FLAC extractors through one shared instance; the overload taking a Uri and response
 * headers ignores both and returns the same result as FlacExtractor.newExtractors(), as the plain
 * overload does.
 */
package com.google.android.exoplayer2.extractor.flac;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * The only instance, since the constructor is private; callers share FlacExtractorFactory.INSTANCE.
 */
public final class FlacExtractorFactory implements ExtractorsFactory {
    public static final FlacExtractorFactory INSTANCE = new FlacExtractorFactory();

    private FlacExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return FlacExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return createExtractors();
    }
}
