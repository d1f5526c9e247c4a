package app.debug.log;

import logging.Logger;

/** The offer screen's debug log, written to the app's log. */
public final class DebugLog {
    /**
     * Static-only holder, never instantiated.
     */
    private DebugLog() {
    }

    public static void log(Object message) {
        // Passes the message on unchanged.
        Logger.log(message);
    }
}
