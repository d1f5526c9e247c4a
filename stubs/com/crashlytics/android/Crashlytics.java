// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics kit, not served by the registry):
// the kit the app hands to Fabric.with; crash reports go to the log only.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
