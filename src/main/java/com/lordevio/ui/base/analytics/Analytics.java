/*
 * Sends MyTracker events that carry a single key-value attribute; logEvent is the same call as
 * track. The other methods build strings: newStringBuilder and newBuilder both start a builder
 * with the given text, joinBuilder appends an int and a suffix, and concat joins three strings.
 */
package com.lordevio.ui.base.analytics;

import com.my.tracker.MyTracker;

import java.util.Collections;

/**
 * Sends one-attribute events through MyTracker, and the string builders the app's toString and
 * text code start from.
 */
public final class Analytics {

    private Analytics() {
    }

    /**
     * Sends the event with one attribute, key = value.
     */
    public static void track(String key, String value, String event) {
        MyTracker.trackEvent(event, Collections.singletonMap(key, value));
    }

    public static void logEvent(String key, String value, String event) {
        track(key, value, event);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder joinBuilder(String start, int value, String end) {
        // For example, joinBuilder("n=", 5, ";") holds "n=5;".
        return new StringBuilder(start).append(value).append(end);
    }

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }
}
