/*
 * Supplies Matroska extractors through one shared instance; both overloads end in
 * MatroskaExtractor.newExtractors(), so the Uri and header map passed to the second overload never
 * affect which extractors come back.
 */
package com.google.android.exoplayer2.extractor.mkv;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * The only instance, since the constructor is private; callers share MatroskaExtractorFactory.INSTANCE.
 */
public final class MatroskaExtractorFactory implements ExtractorsFactory {
    public static final MatroskaExtractorFactory INSTANCE = new MatroskaExtractorFactory();

    private MatroskaExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return MatroskaExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return createExtractors();
    }
}
