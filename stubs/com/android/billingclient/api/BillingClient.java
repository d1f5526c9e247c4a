// Stand-in for Google Play Billing's BillingClient (com.android.billingclient, not served by the registry):
// called members only, for both the older (int codes, SKUs) and the newer (BillingResult, products) calls.
// No store is reached: the catalog is empty, a purchase flow answers BILLING_UNAVAILABLE, and the account
// owns nothing unless a test's own call to grantForTest puts a purchase there. Answers come on the main
// thread after the call returns, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.billing.AcknowledgeParams;
import app.billing.ConsumeListener;
import app.billing.ConsumeParams;
import app.billing.ProductInfo;
import app.billing.PurchaseCallback;
import app.billing.PurchaseResponseListener;
import app.billing.PurchasesResponseListener;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** What the account owns, by product type. Empty unless a test grants a purchase. */
    private static final Map<String, List<Purchase>> owned = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Builder builder;
    private boolean ready;

    private BillingClient(Builder builder) {
        this.builder = builder;
    }

    /** For tests only: the account now owns this purchase of the given type ("inapp" or "subs"). */
    public static synchronized void grantForTest(String skuType, Purchase purchase) {
        ownedOf(skuType).add(purchase);
    }

    /** For tests only: the account owns nothing again. */
    public static synchronized void clearForTest() {
        owned.clear();
    }

    private static List<Purchase> ownedOf(String skuType) {
        List<Purchase> list = owned.get(skuType);
        if (list == null) {
            list = new ArrayList<>();
            owned.put(skuType, list);
        }
        return list;
    }

    private static synchronized List<Purchase> snapshot(String skuType) {
        return new ArrayList<>(ownedOf(skuType));
    }

    private static synchronized Purchase find(String purchaseToken, boolean remove) {
        for (List<Purchase> list : owned.values()) {
            for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                Purchase purchase = it.next();
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    if (remove) {
                        it.remove();
                    }
                    return purchase;
                }
            }
        }
        return null;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ready at once, and onBillingServiceDisconnected is never called. Play Billing connects to
     * the Play service and calls it when that connection drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void startConnection(PurchaseCallback callback) {
        ready = true;
        main.post(() -> callback.onResult(result(BillingResponse.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        main.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<SkuDetails>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, PurchasesResponseListener listener) {
        main.post(() -> listener.onQueryPurchases(result(BillingResponse.OK, ""), new ArrayList<ProductDetails>()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_UNAVAILABLE, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, snapshot(skuType));
    }

    public void queryPurchasesAsync(ProductInfo product, app.billing.SkuDetailsResponseListener listener) {
        List<Purchase> purchases = snapshot(product.getProductType());
        main.post(() -> listener.onSkuDetailsResponse(result(BillingResponse.OK, ""), purchases));
    }

    /** No store to pay at: the flow answers BILLING_UNAVAILABLE, here and to the purchases listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchasesUpdatedListener listener = builder.listener;
        if (listener != null) {
            main.post(() -> listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null));
        }
        return result(BillingResponse.BILLING_UNAVAILABLE, "Billing is not available: " + params.getSku());
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        int code = find(purchaseToken, true) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        main.post(() -> listener.onConsumeResponse(code, purchaseToken));
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener listener) {
        String token = params.getPurchaseToken();
        int code = find(token, true) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        main.post(() -> listener.onConsumeResponse(result(code, ""), token));
    }

    public void acknowledgePurchase(AcknowledgeParams params, PurchaseResponseListener listener) {
        Purchase purchase = find(params.getPurchaseToken(), false);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        int code = purchase != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        main.post(() -> listener.onPurchaseResponse(result(code, "")));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /** enablePendingPurchases, under the short name the app calls. */
        public Builder b() {
            return enablePendingPurchases();
        }

        /**
         * Checks nothing. Play Billing's build() throws when no purchases listener is set or
         * enablePendingPurchases was not called. Here a missing listener only means
         * launchBillingFlow calls none.
         */
        public BillingClient build() {
            return new BillingClient(this);
        }
    }
}
