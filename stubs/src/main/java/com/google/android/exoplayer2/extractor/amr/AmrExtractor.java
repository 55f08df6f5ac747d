package com.google.android.exoplayer2.extractor.amr;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's AmrExtractor (ExoPlayer is not served): the extractor of AMR streams, with the
 * method its factory AmrExtractorFactory calls.
 */
public final class AmrExtractor implements Extractor {

    static Extractor[] newExtractors() {
        return new Extractor[] {new AmrExtractor()};
    }
}
