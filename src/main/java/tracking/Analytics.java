package tracking;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.AppConfig;

/** The event log under the name these screens import: analytics.Analytics, with the names only they use. */
public class Analytics extends analytics.Analytics {

    public static final String stickerEvent = "sticker";
    public static final String stickerSelectEvent = "sticker_select";

    public enum Category { Recommend, Font }

    public static FirebaseAnalytics getInstance() {
        return FirebaseAnalytics.getInstance(AppConfig.appContext);
    }

    /**
     * The same instance as getInstance.
     */
    public static FirebaseAnalytics getAnalytics() {
        return getInstance();
    }

    /** The install's user id, which events are logged under. */
    public static String get(Context context) {
        // The context argument is not used; the id comes from AppConfig.storagePath.
        return getUserId(AppConfig.storagePath);
    }

    /**
     * Returns the same value as get.
     */
    public static String getBaseParams(Context context) {
        return getUserId(AppConfig.storagePath);
    }
}
