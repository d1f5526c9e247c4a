package midatix.github.com.base_libs.Utils;

import android.content.Context;

import app.common.ConfigReader;
import app.common.PrefsUtils;

/**
 * The app's settings (output size, bought ad removal) under the name these screens import: they
 * are ConfigReader's, so a size chosen here is the size the editors read there.
 */
public class PreferenceUtils extends ConfigReader {

    /** A value in a named preferences file. */
    public static void save(Context context, String fileName, String key, Object value) {
        // CharSequence values such as a SpannableString are stored as their plain String text; all
        // other values pass through as given.
        PrefsUtils.put(context, fileName, key, value instanceof CharSequence ? value.toString() : value);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        save(context, fileName, key, value);
    }
}
