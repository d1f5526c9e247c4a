package lib.base.common.core.purchase.stats;

import logging.Logger;

/** The offer screen's usage events, written to the app's log. */
public class StatsUtils {
    public static void logEvent(String category, String name, String value) {
        // Parts are joined with single spaces, and a null part is written as the word null.
        Logger.log(category + " " + name + " " + value);
    }

    public static void logStatus(String name, boolean value) {
        Logger.log(name + " " + value);
    }
}
