/*
 * Writes debug-level lines to Android's log, under the fixed tag Lordevio unless the caller gives
 * a tag.
 */
package com.lordevio.ui.base;

import android.util.Log;

/**
 * Program A's debug log.
 */
public final class Logger {

    private static final String TAG = "Lordevio";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
