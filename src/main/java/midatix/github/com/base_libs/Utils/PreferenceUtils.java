package midatix.github.com.base_libs.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one preferences file under the names in Key.
 */
public class PreferenceUtils {
    private static final String FILE = "app_settings";

    public static class Key {
        /** The chosen output size: auto, high or regular. */
        public static final String OUTSIZE = "outsize";
        /** The longest side, in pixels, that saved pictures get for the chosen output size. */
        public static final String OUTSIZE_INT = "outsize_int";
        /** Set once the user has bought ad removal. */
        public static final String ISBUY_AD = "isbuy_ad";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
