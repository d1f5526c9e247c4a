package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import app.common.AppConfig;

/**
 * The app's event log. No analytics service is reached: events are written to the device log, and
 * the user id is made once per install and kept in the preferences.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public enum EventType { Filter, Font, Makeup }

    /**
     * Each overload writes one info line to the device log under the tag "Analytics".
     */
    public static void logEvent(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public static void logEvent(String event, boolean value) {
        Log.i(TAG, event + ": " + value);
    }

    /**
     * The user id leads the line, followed by the event and its value.
     */
    public static void logEvent(String user, String event, String value) {
        Log.i(TAG, user + " " + event + ": " + value);
    }

    /**
     * Every store is private to the app. AppConfig.appContext must be set before the first call.
     */
    public static SharedPreferences getStore(String name) {
        return AppConfig.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(SharedPreferences store, String key, String value) {
        store.edit().putString(key, value).apply();
    }

    /** The install's user id kept in the named store, made on first use. */
    public static String getUserId(String storeName) {
        SharedPreferences store = getStore(storeName);
        // Once stored, the id is reused, so it stays the same until the app's data is cleared.
        String id = store.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the in-memory store holds the id at once, so a
            // second call returns it.
            putString(store, "user_id", id);
        }
        return id;
    }
}
