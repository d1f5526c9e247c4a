/*
 * Opens the named file with MODE_PRIVATE on each call and writes through apply, so later reads see
 * the values at once while the disk write happens in the background.
 */
package mobi.alriro.lib.sysutillib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Values kept in a named SharedPreferences file; get answers null for a key never saved. */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static void save(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    /** Replaces the whole file with the given entries. */
    public static void save(Context context, String fileName, Map<String, String> values) {
        // clear takes effect on commit before the puts, so only the map's entries remain in the
        // file.
        SharedPreferences.Editor editor = prefs(context, fileName).edit().clear();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static String get(Context context, String fileName, String key) {
        // Throws ClassCastException if the key holds a value that is not a string, such as one
        // written by the boolean save.
        return prefs(context, fileName).getString(key, null);
    }

    public static Map<String, ?> getAll(Context context, String fileName) {
        // Copied because the map that SharedPreferences.getAll returns must not be modified.
        return new HashMap<>(prefs(context, fileName).getAll());
    }
}
