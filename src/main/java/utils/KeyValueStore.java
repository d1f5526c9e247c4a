package utils;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

/**
 * Remembered values by name, such as the download address found for a resource; kept in the app's
 * preferences.
 */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return FotoCollageApplication.context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public String get(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
