package mobi.alriro.lib.GoogleDownloadServer;

import com.crashlytics.android.Crashlytics;

/**
 * Leaves a line in the crash reporter's log, to tell later what led up to a crash.
 */
public class CrashUtils {
    public static void setLog(String msg) {
        Crashlytics.log(msg);
    }
}
