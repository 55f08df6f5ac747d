/*
 * Routes every event through a private send that writes a line to LogUtils while enabled is true.
 * report and its aliases sendEvent and send(builder) also need reportEnabled, while onEvent,
 * onDurationEvent and track need only enabled. The create methods all give a builder with just a
 * name.
 */
package com.pribevan.xsb_statistics;

import com.pribevan.utils.LogUtils;

/**
 * Statistics: stands in for the analytics service, which is not rebuilt; while enabled, each event is
 * written to the app's log.
 */
public class SWUtil {
    /**
     * Master switch read on each call; false silences every kind, reports included.
     */
    public static boolean enabled = true;
    /** Set once the app has started statistics (after the reader's consent). */
    public static boolean initialized;
    /** Whether report() sends. */
    public static boolean reportEnabled = true;

    public static void onEvent(SWBuilder builder) {
        send("event", builder);
    }

    public static void onDurationEvent(SWBuilder builder) {
        send("duration", builder);
    }

    public static void report(SWBuilder builder) {
        if (reportEnabled) send("report", builder);
    }

    /** A named event, for track. */
    public static SWBuilder createEvent(String eventName) {
        return SWBuilder.create(eventName, null, null, null);
    }

    /** A named event, for send. */
    public static SWBuilder create(String eventName) {
        return createEvent(eventName);
    }

    /** A named event, for report. */
    public static SWBuilder newEvent(String eventName) {
        return createEvent(eventName);
    }

    public static void sendEvent(SWBuilder builder) {
        report(builder);
    }

    public static void send(SWBuilder builder) {
        report(builder);
    }

    public static void track(SWBuilder builder) {
        send("track", builder);
    }

    private static void send(String kind, SWBuilder builder) {
        if (enabled) {
            // For example, track(createEvent("open")) logs "statistics track: null open null null
            // {}".
            LogUtils.log("statistics " + kind + ": " + builder);
        }
    }
}
