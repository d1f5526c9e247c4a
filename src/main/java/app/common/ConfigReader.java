/*
 * Wraps the "config" preference file: each get and put opens it by name, and the keys in ConfigKey
 * are the ones the screens pass in.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's settings (output size, shown screens, bought ads), kept in the "config" preferences. */
public class ConfigReader {

    public static class ConfigKey {
        public static final String OUTSIZE = "outsize";
        public static final String OUTSIZE_INT = "outsize_int";
        public static final String ISBUY_AD = "isbuy_ad";
        public static final String ISSHOWDIY = "isshowdiy";
    }

    /** The same keys under the shorter name that some screens use. */
    public static class Key extends ConfigKey {
    }

    /**
     * Private mode keeps the file to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /**
     * apply changes the in-memory value at once and writes the file in the background, so a get
     * right after a put sees the new value.
     */
    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A key stored under another type makes these reads throw ClassCastException instead of
     * answering the default.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
