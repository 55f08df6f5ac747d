// Stand-in for the analytics SDK's event (cn.daily.news.analytics.Analytics), an analytics service
// that no registry serves and that is not rebuilt: create(...) and its setters build an event, and
// send() writes it to the log while the analytics switch (AnalyticsManager.sGSConfig) is on.
package cn.daily.news.analytics;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Analytics {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public static Builder create(Context context, String eventCode, String pageType, boolean isDuration) {
        Builder builder = new Builder();
        builder.event.fields.put("eventCode", eventCode);
        builder.event.fields.put("pageType", pageType);
        return builder;
    }

    public void send() {
        if (AnalyticsManager.sGSConfig.isEnable()) Log.i("Analytics", String.valueOf(fields));
    }

    public static class Builder {
        private final Analytics event = new Analytics();

        private Builder put(String key, Object value) {
            event.fields.put(key, value);
            return this;
        }

        public Builder name(String v) { return put("name", v); }
        public Builder action(String v) { return put("action", v); }
        public Builder classID(String v) { return put("classID", v); }
        public Builder classShortName(String v) { return put("classShortName", v); }
        public Builder ilurl(String v) { return put("ilurl", v); }
        public Builder objectID(String v) { return put("objectID", v); }
        public Builder objectShortName(String v) { return put("objectShortName", v); }
        public Builder objectType(Object v) { return put("objectType", v); }
        public Builder officialID(String v) { return put("officialID", v); }
        public Builder officialName(String v) { return put("officialName", v); }
        public Builder selfObjectID(String v) { return put("selfObjectID", v); }

        public Analytics build() {
            return event;
        }
    }
}
