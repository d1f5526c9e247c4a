package midatix.github.com.base_libs.Utils;

import android.content.Context;

import app.common.PrefsUtils;

/** Values in named preference files: app.common.PrefsUtils under the name these screens import. */
public class PrefUtils extends PrefsUtils {

    public static <T> T load(Context context, String fileName, String key, T defaultValue) {
        // Another name for get; the default value's type is also the type returned.
        return get(context, fileName, key, defaultValue);
    }
}
