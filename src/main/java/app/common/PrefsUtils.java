/*
 * get and put choose the SharedPreferences method by the runtime type of the default or value, so
 * a value must be read with a default of the same type it was written with.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in named preference files. A read answers the stored value, or the given default
 * when none is stored; the default's type (String, Integer, Boolean, Float, Long) says how the
 * value is kept.
 */
public class PrefsUtils {

    public static final String historyPrefsName = "history";
    public static final String historyPrefsKey = "history_copied";

    /**
     * A default of another type, such as a Double, is read as a string, and the unchecked cast
     * fails only where the result is used. A Long such as cpuspeed2 read with an Integer default
     * throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String fileName, String key, T defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Object value;
        if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else {
            value = prefs.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
        }
        return (T) value;
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their String.valueOf text; a null value removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes in the background; the new value can be read at once.
        editor.apply();
    }
}
