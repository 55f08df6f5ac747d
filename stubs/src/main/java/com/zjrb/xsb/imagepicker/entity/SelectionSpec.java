// Stand-in for the image picker library (com.zjrb.xsb.imagepicker, not served): the shared settings
// of the next pick.
package com.zjrb.xsb.imagepicker.entity;

import com.zjrb.xsb.imagepicker.MimeType;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();
    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean capture;
    public int spanCount;
    public boolean countable;
    public int maxSelectable;
    public int minVideoTime;
    public int maxVideoTime;

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
