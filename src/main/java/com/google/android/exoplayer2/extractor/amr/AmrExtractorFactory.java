/*
 * Hands the player its AMR extractors from one shared instance; both overloads return whatever
 * AmrExtractor.newExtractors() gives, so the source's Uri and response headers never change the
 * choice.
 */
package com.google.android.exoplayer2.extractor.amr;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * The only instance, since the constructor is private; callers share AmrExtractorFactory.INSTANCE.
 */
public final class AmrExtractorFactory implements ExtractorsFactory {
    public static final AmrExtractorFactory INSTANCE = new AmrExtractorFactory();

    private AmrExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return AmrExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return createExtractors();
    }
}
