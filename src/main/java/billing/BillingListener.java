package billing;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

/** What billing tells about purchases; each screen overrides the answers it needs. */
public abstract class BillingListener {

    /** Every owned purchase found, by product id. */
    public void onQueryResult(HashMap map) {
    }

    /** An owned subscription found by a query. */
    public void onPurchaseQueried(Purchase purchase) {
    }

    /** An owned in-app product found by a query. */
    public void onPurchaseVerified(Purchase purchase) {
    }

    /** A query found nothing owned. */
    public void onNoPurchase() {
    }

    /**
     * Every method does nothing by default, so a screen overrides only what it needs.
     */
    public void onQueryComplete() {
    }

    public void onPurchased(Purchase purchase) {
    }

    public void onPurchaseSuccess(Purchase purchase) {
    }

    public void onPurchaseGranted(Purchase purchase) {
    }

    public void onPurchaseRevoked(Purchase purchase) {
    }

    public void onRestoreSuccess(Purchase purchase) {
    }

    public void onSubscribed(Purchase purchase) {
    }

    public void onCheckFailed() {
    }

    public void onCancelled() {
    }

    /**
     * code is a billing response code; launch passes ITEM_UNAVAILABLE when the product's details
     * are not loaded.
     */
    public void onFailed(int code) {
    }
}
