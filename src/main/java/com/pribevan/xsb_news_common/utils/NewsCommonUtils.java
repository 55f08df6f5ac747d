package com.pribevan.xsb_news_common.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsCommonUtils {

    /**
     * The size in bytes of a local video file, 0 when there is none.
     */
    public static long getVideoSizeBytes(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The day of a time in milliseconds, as yyyy-MM-dd in the device's time zone.
     */
    public static String displayTimeByMS_YMD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Counts for display: below 10000 as digits, then in 万 and from 100000000 in 亿, with one decimal
     * cut down (15999 gives "1.5万", 10000 gives "1.0万").
     */
    public static String parserLongNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        if (num < 100000000) {
            return num / 10000 + "." + num % 10000 / 1000 + "万";
        }
        return num / 100000000 + "." + num % 100000000 / 10000000 + "亿";
    }
}
