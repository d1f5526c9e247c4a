package debug.log.util;

import logging.Logger;

/** The offer screen's debug log, written to the app's log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(Object message) {
        // The message goes to Logger.log unchanged.
        Logger.log(message);
    }
}
