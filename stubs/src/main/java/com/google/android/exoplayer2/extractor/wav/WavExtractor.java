package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's WavExtractor (ExoPlayer is not served): the extractor of WAV streams, with the
 * method its factory WavExtractorFactory calls.
 */
public final class WavExtractor implements Extractor {

    static Extractor[] newExtractors() {
        return new Extractor[] {new WavExtractor()};
    }
}
