package com.google.android.exoplayer2.extractor.mkv;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.c;

import java.util.List;
import java.util.Map;

/**
 * The only instance, since the constructor is private; callers share a_2.a.
 */
public final class a_2 implements ExtractorsFactory {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return MatroskaExtractor.access$8400();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return c.$default$createExtractors(this, uri, map);
    }
}
