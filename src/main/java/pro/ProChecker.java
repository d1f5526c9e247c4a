package pro;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Whether the user has paid. The answer comes only from purchases that billing reported and that
 * were recorded here; while billing reports none, every check answers false.
 */
public class ProChecker {

    /**
     * These are process-wide flags. Only statusChanged is set in this class.
     */
    public static boolean purchased;
    public static boolean statusChanged;
    public static boolean checkedFlag;
    public static boolean crashLogReady;

    /** The lifetime (one-time) pro product of this app. */
    public static final String LIFETIME_PRODUCT_ID = "fotocollage_festival_buy_onetime";
    /** Not in the first commit: the premium product id is not known. */
    public static final String PREMIUM_PRODUCT_ID = "";
    private static final String PREFS = "pro_checker";
    private static final String KEY_SUBSCRIPTION = "subscription";
    private static final String KEY_INAPP = "inapp";

    private static final List<String> SUBSCRIPTIONS = Arrays.asList(
            "fotocollage_sub_week", "fotocollage_subscribe_month", "fotocollage_subscribe_year",
            "fotocollage_subscribe_month_festival", "fotocollage_subscribe_year_festival");

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True when a bought subscription or in-app product is recorded. */
    public static boolean isPro(Context context) {
        // A user is pro when either slot holds a non-empty product id.
        return !getBuyKey(context).isEmpty();
    }

    /** The product that makes the user pro, "" when none is recorded. */
    public static String getBuyKey(Context context) {
        SharedPreferences prefs = prefs(context);
        String key = prefs.getString(KEY_SUBSCRIPTION, "");
        // A recorded subscription wins over an in-app product.
        return key.isEmpty() ? prefs.getString(KEY_INAPP, "") : key;
    }

    /** Records a bought in-app product; a pending purchase records nothing. */
    public static void recordPurchase(Context context, Purchase purchase) {
        record(context, KEY_INAPP, purchase);
    }

    /** Records a bought subscription; a pending purchase records nothing. */
    public static void recordSubscription(Context context, Purchase purchase) {
        record(context, KEY_SUBSCRIPTION, purchase);
    }

    private static void record(Context context, String key, Purchase purchase) {
        // Only a PURCHASED purchase is recorded. Null, pending and productless purchases leave the
        // record as it was.
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || purchase.getProducts().isEmpty()) {
            return;
        }
        // Only the first product is kept. A later purchase of the same kind replaces it.
        prefs(context).edit().putString(key, purchase.getProducts().get(0)).apply();
        statusChanged = true;
    }

    /** Forgets a purchase that the store no longer reports as owned. */
    public static void removePurchase(Context context, Purchase purchase) {
        if (purchase == null || purchase.getProducts().isEmpty()) {
            return;
        }
        String product = purchase.getProducts().get(0);
        SharedPreferences.Editor editor = prefs(context).edit();
        // Both slots are checked, and the product is removed from whichever holds it.
        for (String key : new String[]{KEY_INAPP, KEY_SUBSCRIPTION}) {
            if (product.equals(prefs(context).getString(key, null))) {
                editor.remove(key);
            }
        }
        editor.apply();
        statusChanged = true;
    }

    /** A purchase that the subscription query found. */
    public static void handlePurchase(Context context, Purchase purchase) {
        // A purchase counts as a subscription when its first product is in SUBSCRIPTIONS. Anything
        // else, including null, goes to recordPurchase.
        if (purchase != null && !purchase.getProducts().isEmpty() && SUBSCRIPTIONS.contains(purchase.getProducts().get(0))) {
            recordSubscription(context, purchase);
        } else {
            recordPurchase(context, purchase);
        }
    }

    /** Billing found no purchase: what was recorded before no longer holds. */
    public static void restorePurchase(Context context) {
        // Both slots are cleared, and statusChanged is not set here.
        prefs(context).edit().remove(KEY_SUBSCRIPTION).remove(KEY_INAPP).apply();
    }

    public static ArrayList<String> getSubList() {
        // This returns a copy, so callers can change the list without touching SUBSCRIPTIONS.
        return new ArrayList<>(SUBSCRIPTIONS);
    }

    public static ArrayList<String> getInappList() {
        return new ArrayList<>(Arrays.asList(purchase.ProChecker.LIFETIME_PRODUCT_ID, purchase.ProChecker.PREMIUM_PRODUCT_ID));
    }
}
