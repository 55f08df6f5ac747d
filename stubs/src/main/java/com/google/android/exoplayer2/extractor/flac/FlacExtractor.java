package com.google.android.exoplayer2.extractor.flac;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's FlacExtractor (ExoPlayer is not served): the extractor of FLAC streams, with the
 * method its factory FlacExtractorFactory calls.
 */
public final class FlacExtractor implements Extractor {

    static Extractor[] newExtractors() {
        return new Extractor[] {new FlacExtractor()};
    }
}
