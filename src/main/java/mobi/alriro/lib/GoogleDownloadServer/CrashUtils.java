package mobi.alriro.lib.GoogleDownloadServer;

import com.crashlytics.android.Crashlytics;

/**
 * Leaves a breadcrumb of what the user did in the crash log.
 */
public class CrashUtils {

    /**
     * Crashlytics only sends the message along with a later crash report.
     */
    public static void setLog(String msg) {
        Crashlytics.log(msg);
    }
}
