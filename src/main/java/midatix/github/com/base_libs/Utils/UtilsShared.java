package midatix.github.com.base_libs.Utils;

import android.content.Context;

/**
 * The settings of PreferenceUtils under the names the settings screens use: the same file and keys.
 */
public class UtilsShared extends PreferenceUtils {

    /**
     * Uses PreferenceUtils.Key's names and declares nothing of its own.
     */
    public static class SettingField extends Key {
    }
}
