package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's OggExtractor (ExoPlayer is not served): the extractor of Ogg streams, with the
 * method its factory OggExtractorFactory calls.
 */
public final class OggExtractor implements Extractor {

    static Extractor[] newExtractors() {
        return new Extractor[] {new OggExtractor()};
    }
}
