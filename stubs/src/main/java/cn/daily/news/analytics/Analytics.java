// Stand-in for the analytics SDK's event (cn.daily.news.analytics.Analytics), an analytics service that
// no registry serves and that is not rebuilt: an event is built with its fields and written to the log
<<<<<<< HEAD
// when sent, with its duration for a page-stay event.
=======
// when sent (with its duration for a timed one), nothing is sent anywhere.
>>>>>>> forum
package cn.daily.news.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Analytics {
<<<<<<< HEAD
    private final Map<String, Object> fields;
    private final long start = SystemClock.elapsedRealtime();

    private Analytics(Map<String, Object> fields) {
        this.fields = fields;
    }

    public static AnalyticsBuilder create(Context context, String eventCode, String page, boolean duration) {
        return new AnalyticsBuilder().put("eventCode", eventCode).put("page", page);
=======
    private final Map<String, String> fields;
    private final long start = SystemClock.elapsedRealtime();

    private Analytics(Map<String, String> fields) {
        this.fields = fields;
    }

    public static AnalyticsBuilder create(Context context, String code, String page, boolean timed) {
        return new AnalyticsBuilder().put("code", code).put("page", page);
>>>>>>> forum
    }

    public void send() {
        Log.i("Analytics", fields.toString());
    }

    public void sendWithDuration() {
<<<<<<< HEAD
        Log.i("Analytics", fields + " duration=" + (SystemClock.elapsedRealtime() - start));
    }

    public static class AnalyticsBuilder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private AnalyticsBuilder put(String key, Object value) {
=======
        Log.i("Analytics", fields + " duration=" + (SystemClock.elapsedRealtime() - start) + "ms");
    }

    public static class AnalyticsBuilder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        private AnalyticsBuilder put(String key, String value) {
>>>>>>> forum
            fields.put(key, value);
            return this;
        }

<<<<<<< HEAD
        public AnalyticsBuilder name(String v) { return put("name", v); }
        public AnalyticsBuilder action(String v) { return put("action", v); }
        public AnalyticsBuilder objectID(String v) { return put("objectID", v); }
        public AnalyticsBuilder selfObjectID(String v) { return put("selfObjectID", v); }
        public AnalyticsBuilder classID(String v) { return put("classID", v); }
        public AnalyticsBuilder classShortName(String v) { return put("classShortName", v); }
        public AnalyticsBuilder objectShortName(String v) { return put("objectShortName", v); }
        public AnalyticsBuilder ilurl(String v) { return put("ilurl", v); }
        public AnalyticsBuilder objectType(String v) { return put("objectType", v); }
        public AnalyticsBuilder pagePercent(String v) { return put("pagePercent", v); }
        public AnalyticsBuilder extra(Map<String, Object> v) { return put("extra", v); }
        public AnalyticsBuilder officialID(String v) { return put("officialID", v); }
        public AnalyticsBuilder officialName(String v) { return put("officialName", v); }
=======
        public AnalyticsBuilder name(String value) { return put("name", value); }
        public AnalyticsBuilder objectID(String value) { return put("objectID", value); }
        public AnalyticsBuilder selfObjectID(String value) { return put("selfObjectID", value); }
        public AnalyticsBuilder objectShortName(String value) { return put("objectShortName", value); }
        public AnalyticsBuilder objectType(String value) { return put("objectType", value); }
        public AnalyticsBuilder classID(String value) { return put("classID", value); }
        public AnalyticsBuilder classShortName(String value) { return put("classShortName", value); }
        public AnalyticsBuilder ilurl(String value) { return put("ilurl", value); }
        public AnalyticsBuilder officialID(String value) { return put("officialID", value); }
        public AnalyticsBuilder officialName(String value) { return put("officialName", value); }
>>>>>>> forum

        public Analytics build() {
            return new Analytics(new LinkedHashMap<>(fields));
        }
    }
}
