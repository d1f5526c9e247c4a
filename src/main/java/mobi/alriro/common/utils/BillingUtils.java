package mobi.alriro.common.utils;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.List;

import app.common.AppConfig;
import mobi.alriro.newsticker.bill.GoogleBillingUtil;
import pro.ProChecker;

/**
 * Purchase checks of the settings and subscription screens.
 */
public class BillingUtils {

    /** Whether any of the store's purchases is paid. */
    public static boolean hasPurchased(List<Purchase> purchases) {
        // A missing list counts as nothing bought, the same as an empty one.
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            // Pending and unspecified purchases are not counted as paid.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the purchases is a paid subscription of the app. */
    public static boolean hasSubscription(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        List<String> subscriptions = Arrays.asList(GoogleBillingUtil.subsSKUS);
        for (Purchase purchase : purchases) {
            // Only the first product of a purchase is matched against the subscription ids; a
            // purchase with no products is skipped rather than indexed.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && !purchase.getProducts().isEmpty() && subscriptions.contains(purchase.getProducts().get(0))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a purchase is already recorded on this device. */
    public static boolean isLocalBought() {
        return ProChecker.isPro(AppConfig.appContext);
    }
}
