/*
 * Writes boolean settings through one lazily created shared instance, applying each change to the
 * private "settings" preferences without waiting for the disk write.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppConfig;

/**
 * App-wide settings flags, kept in the "settings" preferences of the application context.
 */
public class SettingsManager {
    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * The preferences are fetched again on each call, so AppConfig.appContext must be set before
     * the first write.
     */
    private SharedPreferences prefs() {
        return AppConfig.appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
