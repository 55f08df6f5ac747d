/*
 * Static helpers shared by the news lists: they format counts and times for rows, wrap common
 * calls such as visibility, login and dp conversion, read a page's reading countdown from its
 * address and build where a tapped row leads. Time formatting uses the device's clock and time
 * zone with a new SimpleDateFormat on each call.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class NewsCommonUtils {

    /**
     * The size in bytes of a local video file, 0 when there is none.
     */
    public static long getVideoSizeBytes(String path) {
        // A missing file also gives 0, since File.length reports 0 for it.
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
        // Negative counts fall here too and print as digits.
        if (num < 10000) {
            return String.valueOf(num);
        }
        if (num < 100000000) {
            // 123456 gives 12 and 3456 / 1000 = 3, so 12.3万.
            return num / 10000 + "." + num % 10000 / 1000 + "万";
        }
        // 250000000 gives 2 and 50000000 / 10000000 = 5, so 2.5亿.
        return num / 100000000 + "." + num % 100000000 / 10000000 + "亿";
    }

    public static boolean isListEmpty(Collection<?> list) {
        return Utils.isEmptyCollection(list);
    }

    /** Sets the visibility of a view that may be absent, only when it changes. */
    public static void setVisibility(View view, int visibility) {
        Utils.setVisibilityIfChanged(view, visibility);
    }

    /** Whether the reader is signed in; if not, opens login with this request code. */
    public static boolean checkLogin(Context context, int code) {
        return Utils.checkLogin(context, code);
    }

    public static int dp2px(float dp) {
        // Uses the application instance, so it works without a view or activity.
        return DensityUtil.dip2px(XSBCoreApplication.getInstance(), dp);
    }

    /**
     * A time in milliseconds as the lists show it: 刚刚 within a minute, minutes and hours ago within
     * a day, then MM-dd HH:mm in the same year and yyyy-MM-dd before.
     */
    public static String displayTimeByMS(long millis) {
        long ago = System.currentTimeMillis() - millis;
        // A time in the future counts as now and shows 刚刚.
        if (ago < 0) ago = 0;
        if (ago < 60_000L) return "刚刚";
        if (ago < 3_600_000L) return ago / 60_000L + "分钟前";
        // 90 minutes ago gives 5400000 / 3600000 = 1, so 1小时前.
        if (ago < 86_400_000L) return ago / 3_600_000L + "小时前";
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        // Years are compared in the device's time zone, so a day in an earlier year shows with its
        // year.
        String pattern = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(millis)).equals(year) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String displayTimeByMS_YMDHHMMSS(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The reading countdown (seconds) that a page's address asks for in its readCountdown query, or null. */
    public static String getReadCountdownFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        // An opaque address, one with no slash after its scheme, has no query to read.
        return uri.isOpaque() ? null : uri.getQueryParameter("readCountdown");
    }

    /** The countdown as a whole number of seconds; 0 (none) when absent or not a number. */
    public static int getDefaultReadCountdownTime(String countdown) {
        try {
            // " 15 " gives 15; null, "1.5" or "abc" throw and give 0.
            return Integer.parseInt(countdown.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Where a news row leads, with its extras: its url, or, without one, the article page's route
     * with its id.
     */
    public static Pair<Bundle, String> getNewsJump(NewsBean bean) {
        String url = bean.url;
        // Only a row with no url but an id gets the built route; with neither, the url stays null
        // or empty.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(bean.id)) {
            Context app = XSBCoreApplication.getInstance();
            url = app.getString(R.string.default_scheme) + "://" + app.getString(R.string.default_host)
                    + app.getString(R.string.news_type_LINK_Path) + "?id=" + bean.id;
        }
        Bundle bundle = new Bundle();
        // fromPage is added only when set, so the bundle may be empty.
        if (!TextUtils.isEmpty(bean.fromPage)) bundle.putString("fromPage", bean.fromPage);
        return new Pair<>(bundle, url);
    }
}
