/*
 * Has one method per log level, from verbose to warn; an implementation decides where each message
 * is written.
 */
package app.log;

import android.util.Log;

/** Where Logger's messages go; the default writes to android.util.Log. */
public interface LogBackend {

    void verbose(String message);

    void debug(String message);

    void info(String message);

    void warn(String message);

    /**
     * Each call builds a new object, which sends each level to the matching android.util.Log
     * priority under one fixed tag.
     */
    static LogBackend defaultBackend() {
        return new LogBackend() {
            private static final String TAG = "FotoCollage";

            @Override
            public void verbose(String message) {
                Log.v(TAG, message);
            }

            @Override
            public void debug(String message) {
                Log.d(TAG, message);
            }

            @Override
            public void info(String message) {
                Log.i(TAG, message);
            }

            @Override
            public void warn(String message) {
                Log.w(TAG, message);
            }
        };
    }
}
