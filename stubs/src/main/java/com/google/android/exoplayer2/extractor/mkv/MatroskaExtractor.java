package com.google.android.exoplayer2.extractor.mkv;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's MatroskaExtractor (ExoPlayer is not served): the extractor of Matroska streams, with the
 * method its factory MatroskaExtractorFactory calls.
 */
public final class MatroskaExtractor implements Extractor {

    static Extractor[] newExtractors() {
        return new Extractor[] {new MatroskaExtractor()};
    }
}
