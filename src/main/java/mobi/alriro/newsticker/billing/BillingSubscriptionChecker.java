package mobi.alriro.newsticker.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.bill.GoogleBillingUtil;
import mobi.alriro.newsticker.bill.StickerBuyHelp;

/**
 * Decides whether a product still has to be bought, and checks the store's purchases against what
 * was saved.
 */
public class BillingSubscriptionChecker {
    public static final String PERPETUAL_FOTO_COLLAGE = "fotocollage_festival_buy_onetime";
    public static final String PERPETUAL_COLLAGE_MAKER = "collagemaker_buy_onetime_1599";
    /** Shown price until the store answers with its own. */
    public static String ONE_TIME_PRICE = "21.99";

    /**
     * Like handlePurchases, this only saves. A saved pro state is never cleared here.
     */
    public static void savePurchases(List<Purchase> purchases, Context context) {
        BillingPurchaseSaver.save(purchases, context);
    }

    public static void handlePurchases(List<Purchase> purchases, Context context) {
        BillingPurchaseSaver.save(purchases, context);
    }

    /**
     * Saves the purchases the store reports, and forgets a saved pro state when a connected store
     * reports none: a lapsed subscription stops counting. A null list (store not reached) changes
     * nothing.
     */
    public static void checkSubscription(List<Purchase> purchases, Context context) {
        if (purchases == null) {
            return;
        }
        boolean pro = false;
        for (Purchase purchase : purchases) {
            for (String product : purchase.getProducts()) {
                // Only a PURCHASED pro product counts. A pending one does not keep a saved pro
                // state.
                pro |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && BillingPurchaseSaver.isProProduct(product);
            }
        }
        // Clearing before saving is harmless: an owned pro product in the list sets pro again at
        // once. Only a list with none ends it.
        if (!pro) {
            BillingPurchaseSaver.clear(context);
        }
        BillingPurchaseSaver.save(purchases, context);
    }

    /** Checks what a connected client owns; does nothing while it is not connected. */
    public static void check(GoogleBillingUtil billing, Context context) {
        if (billing != null && billing.isReady()) {
            List<Purchase> subs = billing.queryPurchasesSubs();
            List<Purchase> inApp = billing.queryPurchasesInApp();
            // If either query returns null the check is skipped, so a partial answer never clears
            // pro.
            if (subs != null && inApp != null) {
                List<Purchase> owned = new ArrayList<>(subs);
                owned.addAll(inApp);
                checkSubscription(owned, context);
            }
        }
    }

    /** True when the user owns the product, alone or through a subscription. */
    public static boolean isSubscribed(Context context, String productId) {
        // A saved pro state unlocks every product. Otherwise a product counts once getshow returns
        // false for it.
        return BillingPurchaseSaver.isSubscribed(context) || !StickerBuyHelp.getshow(context, productId);
    }

    /** True when the product is not bought yet. */
    public static boolean needPurchase(Context context, String productId) {
        // Ignores the pro state, unlike isSubscribed.
        return StickerBuyHelp.getshow(context, productId);
    }
}
