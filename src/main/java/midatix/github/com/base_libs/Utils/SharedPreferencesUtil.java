package midatix.github.com.base_libs.Utils;

import app.common.ConfigReader;

/** The user's settings: ConfigReader's under the name these screens import. */
public class SharedPreferencesUtil extends ConfigReader {

    /** The same keys under a third name. */
    public static class PrefKey extends ConfigKey {
    }
}
