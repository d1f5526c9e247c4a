/*
 * Logs a Firebase event named by the category, with action and label as string parameters; while
 * the application context is unset, the event is dropped silently.
 */
package utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

/**
 * Sends an app event to analytics as category, action and label.
 */
public class Analytics {
    public static void logEvent(String category, String action, String label) {
        if (FotoCollageApplication.context == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(FotoCollageApplication.context).logEvent(category, params);
    }
}
