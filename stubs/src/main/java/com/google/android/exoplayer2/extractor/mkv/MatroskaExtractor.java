package com.google.android.exoplayer2.extractor.mkv;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's MatroskaExtractor (ExoPlayer is not served): the extractor of Matroska streams, with the
 * accessor its factory a_2 calls.
 */
public final class MatroskaExtractor implements Extractor {

    static Extractor[] access$8400() {
        return new Extractor[] {new MatroskaExtractor()};
    }
}
