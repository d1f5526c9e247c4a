/*
 * Writes debug messages at Log.d level under the single tag AppLog.
 */
package com.debug.log;

import android.util.Log;

import java.util.List;

/**
 * The app's second static debug log (also imported as com.applog.util.AppLog and com.logging.util.AppLog).
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log() {
        Log.d(TAG, "here");
    }

    public static void logDivider() {
        Log.d(TAG, "----------------");
    }

    public static void logPurchases(List<?> purchases) {
        Log.d(TAG, "purchases " + purchases);
    }

    /**
     * The millisecond time lets the gap between two marks be read from the log.
     */
    public static void mark() {
        Log.d(TAG, "mark " + System.currentTimeMillis());
    }

    /**
     * The new Throwable makes the log print the caller's stack trace.
     */
    public static void trace() {
        Log.d(TAG, "trace", new Throwable());
    }
}
