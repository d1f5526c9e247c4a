package analytics;

import helper.PrefKeys;

/** Keys that the crash log reads beside the analytics. */
public class AnalyticsDefaults {
    /** The key of the stored material config version, the same as PrefKeys.remoteVersion. */
    public static final String defaultValue = PrefKeys.remoteVersion;
}
