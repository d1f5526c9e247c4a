package midatix.github.com.base_libs.Utils;

import android.content.Context;

/**
 * Flags of the app kept in the "shared_preferences_util" preferences, by key.
 */
public class SharedPreferencesUtil {
    private static final String FILE = "shared_preferences_util";

    public static class Key {
        /** Set once a purchase that removes ads is known. */
        public static final String ISBUY_AD = "isbuy_ad";
    }

    /** The same keys under their other name. */
    public static class PrefKey extends Key {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
