package mobi.alriro.lib.sysutillib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * String values kept in named SharedPreferences files.
 */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static String get(Context context, String file, String key) {
        return prefs(context, file).getString(key, null);
    }

    /** Replaces the whole file with the given entries. */
    public static void save(Context context, String file, Map<String, String> map) {
        SharedPreferences.Editor editor = prefs(context, file).edit().clear();
        for (Map.Entry<String, String> e : map.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public static Map<String, ?> getAll(Context context, String file) {
        return new HashMap<>(prefs(context, file).getAll());
    }
}
