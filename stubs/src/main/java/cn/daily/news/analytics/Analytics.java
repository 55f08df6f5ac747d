// Stand-in for the analytics SDK's event (cn.daily.news.analytics.Analytics), an analytics service that
// no registry serves and that is not rebuilt: an event is built with its fields and written to the log
// when sent (with its duration for a timed one), nothing is sent anywhere.
package cn.daily.news.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Analytics {
    private final Map<String, String> fields;
    private final long start = SystemClock.elapsedRealtime();

    private Analytics(Map<String, String> fields) {
        this.fields = fields;
    }

    public static AnalyticsBuilder create(Context context, String code, String page, boolean timed) {
        return new AnalyticsBuilder().put("code", code).put("page", page);
    }

    public void send() {
        Log.i("Analytics", fields.toString());
    }

    public void sendWithDuration() {
        Log.i("Analytics", fields + " duration=" + (SystemClock.elapsedRealtime() - start) + "ms");
    }

    public static class AnalyticsBuilder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        private AnalyticsBuilder put(String key, String value) {
            fields.put(key, value);
            return this;
        }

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

        public Analytics build() {
            return new Analytics(new LinkedHashMap<>(fields));
        }
    }
}
