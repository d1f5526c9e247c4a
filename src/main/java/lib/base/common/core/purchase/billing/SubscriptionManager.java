package lib.base.common.core.purchase.billing;

import android.content.Context;

import pro.ProChecker;

/** Store prices of the pro subscriptions, empty until the store reports them, and the pro state. */
public class SubscriptionManager {
    public static String yearPrice = "";
    public static String monthPrice = "";

    public static boolean isSubscribed(Context context) {
        // The answer comes from ProChecker's pro state, and the price fields play no part in it.
        return ProChecker.isPro(context);
    }
}
