package com.google.android.exoplayer2.extractor.amr;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's AmrExtractor (ExoPlayer is not served): the extractor of AMR streams, with the
 * accessor its factory a_2 calls.
 */
public final class AmrExtractor implements Extractor {

    static Extractor[] access$8400() {
        return new Extractor[] {new AmrExtractor()};
    }
}
