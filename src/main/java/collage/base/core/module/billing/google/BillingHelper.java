/*
 * Runs one purchase with the store's billing client. purchase builds a client whose update
 * listener reports the result, connects it, and, once setup succeeds, launches the flow for the
 * given sku and type. The listener records each bought purchase through ProChecker. It then calls
 * the callback and ends the client's connection.
 */
package collage.base.core.module.billing.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

import java.util.List;

import pro.ProChecker;

/**
 * Buys one product of the pro screen: connects to the store, starts its purchase flow, records
 * what the store reports as bought and tells the screen.
 */
public class BillingHelper {

    public interface PurchaseCallback {
        void onFailure();

        void onSuccess();
    }

    public static void purchase(final Activity activity, final String sku, final String type, final PurchaseCallback callback) {
        // A one-element array lets the listener, which is built before the client exists, reach
        // the client it belongs to.
        final BillingClient[] holder = new BillingClient[1];
        holder[0] = BillingClient.newBuilder(activity).enablePendingPurchases().setListener((responseCode, purchases) -> {
            boolean bought = false;
            if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // Only fully bought purchases count. A pending one leaves bought false, so the
                    // callback reports failure.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        ProChecker.handlePurchase(activity, purchase);
                        bought = true;
                    }
                }
            }
            if (bought) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
            // The client serves this one purchase, so its connection ends after every result,
            // bought or not.
            holder[0].endConnection();
        }).build();
        holder[0].startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode != BillingClient.BillingResponse.OK) {
                    callback.onFailure();
                    return;
                }
                holder[0].launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(type).build());
            }

            @Override
            public void onBillingServiceDisconnected() {
                callback.onFailure();
            }
        });
    }
}
