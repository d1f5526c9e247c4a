/*
 * A lazily created single holder of the "settings" SharedPreferences, built from
 * AppConfig.appContext. It offers reads only.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppConfig;

/** The app's settings file. */
public class SettingsStore {

    private static SettingsStore instance;
    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The first call must come after AppConfig.appContext is set.
     */
    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore(AppConfig.appContext);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
