package debug.log.util;

import logging.Logger;

/** The pro screens' debug log, written to the app's log. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void print(Object message) {
        // The message is passed to Logger.log unchanged.
        Logger.log(message);
    }
}
