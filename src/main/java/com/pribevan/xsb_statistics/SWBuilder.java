/*
 * Holds one statistics event: four fixed strings set through create, plus a parameter map. Every
 * put-style method fills the map through addParam and returns the builder for chaining, and
 * toString joins everything for logging.
 */
package com.pribevan.xsb_statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event: its name, code, type and page, and its parameters.
 */
public class SWBuilder {
    public final String eventName;
    public final String eventCode;
    public final String eventType;
    public final String pageName;
    /**
     * Insertion-ordered, so params print in the order added; putting a key again replaces its
     * value but keeps its first place.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    private SWBuilder(String eventName, String eventCode, String eventType, String pageName) {
        this.eventName = eventName;
        this.eventCode = eventCode;
        this.eventType = eventType;
        this.pageName = pageName;
    }

    /**
     * Any of the four may be null, and createEvent in SWUtil passes null for all but the name.
     */
    public static SWBuilder create(String eventName, String eventCode, String eventType, String pageName) {
        return new SWBuilder(eventName, eventCode, eventType, pageName);
    }

    /** addParam with a group name (none here). */
    public SWBuilder addObjectParam(String group, String key, String value) {
        return addParam(key, value);
    }

    /** addParam with a group name (none here), as the local-number screens spell it. */
    public SWBuilder putData(String group, String key, String value) {
        return addParam(key, value);
    }

    /** addParam with a group name (none here), as the local-number home page spells it. */
    public SWBuilder putExtra(String group, String key, String value) {
        return addParam(key, value);
    }

    public SWBuilder put(String key, String value) {
        return addParam(key, value);
    }

    public SWBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        // For example, create("share", "s1", null, "home").put("id", "7") prints "s1 share null
        // home {id=7}"; null fields print as null.
        return eventCode + " " + eventName + " " + eventType + " " + pageName + " " + params;
    }
}
