package logging;

import android.util.Log;

/**
 * The app's static debug log; the code imports it under several package names (log, com.debug.log,
 * com.common.log, sdk.log.core, com.util.log), which point here.
 */
public final class Logger {

    /**
     * Every tagless call logs under this tag, so filtering the log by it shows all of them.
     */
    private static final String TAG = "FotoCollage";
    /**
     * Set when the class loads, so the first logTime reports the time since Logger was first
     * touched.
     */
    private static long lastTime = System.currentTimeMillis();

    private Logger() {
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logWithTag(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Logs the milliseconds since the previous call. */
    public static void logTime() {
        long now = System.currentTimeMillis();
        Log.d(TAG, "time " + (now - lastTime));
        lastTime = now;
    }

    /** Logs the caller's stack. */
    public static void trace() {
        // The Throwable is never thrown; Log.d prints its stack trace, which begins in this
        // method.
        Log.d(TAG, "trace", new Throwable());
    }

    /** Log.d writes through at once; nothing is held back. */
    public static void flush() {
    }
}
