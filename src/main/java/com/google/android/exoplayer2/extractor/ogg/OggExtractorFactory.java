/*
 * Gives the player Ogg extractors from one shared instance; the Uri and response headers of the
 * second overload are ignored, and both overloads return OggExtractor.newExtractors().
 */
package com.google.android.exoplayer2.extractor.ogg;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * The only instance, since the constructor is private; callers share OggExtractorFactory.INSTANCE.
 */
public final class OggExtractorFactory implements ExtractorsFactory {
    public static final OggExtractorFactory INSTANCE = new OggExtractorFactory();

    private OggExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return OggExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return createExtractors();
    }
}
