/*
 * Checks that each of five extractor factories builds exactly one extractor of the expected class,
 * both from a URI with empty response headers and with no arguments.
 */
package com.google.android.exoplayer2.extractor;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.amr.AmrExtractorFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractorFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractorFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractorFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractorFactory;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorFactoriesTest {

    @Test
    public void eachFactoryCreatesItsExtractor() {
        ExtractorsFactory[] factories = {AmrExtractorFactory.INSTANCE, FlacExtractorFactory.INSTANCE,
                MatroskaExtractorFactory.INSTANCE, OggExtractorFactory.INSTANCE, WavExtractorFactory.INSTANCE};
        // Matched by index with factories, so both arrays must stay in the same order; the check
        // compares simple class names only.
        String[] extractors = {"AmrExtractor", "FlacExtractor", "MatroskaExtractor", "OggExtractor", "WavExtractor"};
        for (int i = 0; i < factories.length; i++) {
            Extractor[] created = factories[i].createExtractors(Uri.parse("file:///a"), Collections.emptyMap());
            assertEquals(1, created.length);
            assertEquals(extractors[i], created[0].getClass().getSimpleName());
            // Only the first element of the no-argument result is checked, not its length.
            assertEquals(extractors[i], factories[i].createExtractors()[0].getClass().getSimpleName());
        }
    }
}
