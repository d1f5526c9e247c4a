package midatix.github.com.base_libs.tools;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

/**
 * Sends the app's usage events to analytics.
 */
public class AnalyticsHelper {
    /** How many photos were picked, and for which editor. */
    public static final String GALLERY_PAGE = "gallery_page";
    /** Which brush sticker was placed on a picture. */
    public static final String ONE_PIC_EVENT = midatix.github.com.base_libs.analytics.FirebaseHelper.STICKER_EVENT;

    private static AnalyticsHelper instance;

    public static AnalyticsHelper getInstance() {
        // Created on first use and holds no state; every call reaches FirebaseAnalytics directly.
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public static FirebaseAnalytics getAnalytics() {
        return midatix.github.com.base_libs.analytics.FirebaseHelper.getAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        // Uses the application's static context. It must be set before the first event is logged.
        FirebaseAnalytics.getInstance(FotoCollageApplication.context).logEvent(name, params);
    }
}
