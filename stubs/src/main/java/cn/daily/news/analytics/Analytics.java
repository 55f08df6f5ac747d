// Stand-in for the analytics SDK's event (cn.daily.news.analytics.Analytics), an analytics service that
// no registry serves and that is not rebuilt: an event is built with its fields and written to the log
// when sent, with its duration for a page-stay event.
package cn.daily.news.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Analytics {
    private final Map<String, Object> fields;
    private final long start = SystemClock.elapsedRealtime();

    private Analytics(Map<String, Object> fields) {
        this.fields = fields;
    }

    public static AnalyticsBuilder create(Context context, String eventCode, String page, boolean duration) {
        return new AnalyticsBuilder().put("eventCode", eventCode).put("page", page);
    }

    public void send() {
        Log.i("Analytics", fields.toString());
    }

    public void sendWithDuration() {
        Log.i("Analytics", fields + " duration=" + (SystemClock.elapsedRealtime() - start));
    }

    public static class AnalyticsBuilder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private AnalyticsBuilder put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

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

        public Analytics build() {
            return new Analytics(fields);
        }
    }
}
