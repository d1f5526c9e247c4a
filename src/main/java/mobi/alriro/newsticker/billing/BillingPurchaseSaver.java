package mobi.alriro.newsticker.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import java.util.List;

import mobi.alriro.newsticker.bill.StickerBuyHelp;

/**
 * Saves what the store reports as bought: a subscription or a lifetime purchase makes the user pro
 * (kept in preferences), a one-time pack is kept per product by {@link StickerBuyHelp}.
 */
public class BillingPurchaseSaver {
    /**
     * This preference file keeps the pro state across restarts.
     */
    private static final String PREFS = "billing_purchases";
    private static final String KEY_SUBSCRIBED = "subscribed";

    /** Shown prices until the store answers with its own. */
    public static String YEAR_PRICE = "7.99";
    public static String MONTH_PRICE = "1.99";

    /** Set by screens when the subscription screen reports success, before any store query. */
    public static boolean subscribed = false;
    /**
     * Either flag counts as pro in isSubscribed. clear resets both.
     */
    public static boolean isSubscribed = false;

    public static void save(List<Purchase> purchases, Context context) {
        if (purchases == null) {
            return;
        }
        boolean pro = false;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped, so nothing is saved until the store reports the
            // payment done.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String product : purchase.getProducts()) {
                if (isProProduct(product)) {
                    pro = true;
                } else {
                    // A one-time pack is saved as bought, and its StickerBuyHelp.showmap entry is
                    // set to false as well.
                    StickerBuyHelp.setlocalvalue(true, context, product);
                    StickerBuyHelp.showmap.put(product, false);
                }
            }
        }
        // This only ever turns pro on. Turning it off is left to clear.
        if (pro) {
            subscribed = true;
            prefs(context).edit().putBoolean(KEY_SUBSCRIBED, true).apply();
        }
    }

    /** A subscription or a lifetime purchase, as opposed to a one-time pack. */
    static boolean isProProduct(String product) {
        // Matched by name: any id containing "_subscribe_" or "_sub_", plus the two lifetime ids.
        return product.contains("_subscribe_") || product.contains("_sub_")
                || product.equals(BillingSubscriptionChecker.PERPETUAL_FOTO_COLLAGE)
                || product.equals(BillingSubscriptionChecker.PERPETUAL_COLLAGE_MAKER);
    }

    public static boolean isSubscribed(Context context) {
        return subscribed || isSubscribed || prefs(context).getBoolean(KEY_SUBSCRIBED, false);
    }

    /** Forgets a pro state the store no longer reports. */
    static void clear(Context context) {
        subscribed = false;
        isSubscribed = false;
        prefs(context).edit().putBoolean(KEY_SUBSCRIBED, false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
