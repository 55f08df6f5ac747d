package com.google.android.exoplayer2.extractor;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorFactoriesTest {

    @Test
    public void eachFactoryCreatesItsExtractor() {
        ExtractorsFactory[] factories = {com.google.android.exoplayer2.extractor.amr.a_2.a,
                com.google.android.exoplayer2.extractor.flac.a_2.a, com.google.android.exoplayer2.extractor.mkv.a_2.a,
                com.google.android.exoplayer2.extractor.ogg.a_2.a, com.google.android.exoplayer2.extractor.wav.a_2.a};
        String[] extractors = {"AmrExtractor", "FlacExtractor", "MatroskaExtractor", "OggExtractor", "WavExtractor"};
        for (int i = 0; i < factories.length; i++) {
            Extractor[] created = factories[i].createExtractors(Uri.parse("file:///a"), Collections.emptyMap());
            assertEquals(1, created.length);
            assertEquals(extractors[i], created[0].getClass().getSimpleName());
            assertEquals(extractors[i], factories[i].createExtractors()[0].getClass().getSimpleName());
        }
    }
}
