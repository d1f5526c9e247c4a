/*
 * A lazily created single holder of the "app_prefs" SharedPreferences, built from
 * AppConfig.appContext. Reads pass straight through with the caller's default. putBoolean writes
 * with apply, which returns before the disk write finishes.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppConfig;

/** The app-wide preferences file, opened through the application context. */
public class AppPrefs {

    private static AppPrefs instance;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The first call must come after AppConfig.appContext is set. synchronized keeps two threads
     * from both creating an instance.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs(AppConfig.appContext);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
