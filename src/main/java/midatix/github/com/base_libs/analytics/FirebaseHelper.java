package midatix.github.com.base_libs.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.AppConfig;

/** The Firebase Analytics instance and the names of the events the sticker screens log. */
public class FirebaseHelper {

    public static final String STICKER_EVENT = "sticker";
    public static final String EVENT_SHARE = "share";
    public static final String EVENT_ERROR = "error";

    public static FirebaseAnalytics getAnalytics() {
        // AppConfig.appContext must be set before the first call. The analytics library returns
        // one shared instance for the app.
        return FirebaseAnalytics.getInstance(AppConfig.appContext);
    }

    /**
     * The same instance under the other name.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return getAnalytics();
    }
}
