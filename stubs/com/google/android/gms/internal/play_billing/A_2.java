// Stand-in for Play Billing's internal logger (com.android.billingclient, not served by the registry),
// under the name the app calls: i(tag, message) writes a warning to the log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class A_2 {
    private A_2() {
    }

    public static void i(String tag, String message) {
        Log.w(tag, message);
    }
}
