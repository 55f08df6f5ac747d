// Stand-in for the image picker library (com.zjrb.xsb.imagepicker, not served): its media types.
package com.zjrb.xsb.imagepicker;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG, PNG, GIF, MP4, QUICKTIME, MPEG;

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, QUICKTIME, MPEG);
    }
}
