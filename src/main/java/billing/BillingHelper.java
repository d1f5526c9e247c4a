package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;

/** Asks billing which of the app's products the account owns. */
public class BillingHelper {

    /**
     * Connects, then reports each owned, paid product of the given lists (an empty list takes any
     * product of its type): subscriptions to onPurchaseQueried, in-app products to
     * onPurchaseVerified, onNoPurchase when there is none, and then all of them to onQueryResult.
     */
    public static void queryPurchases(Context context, List<String> subs, List<String> inapps, BillingListener listener) {
        // A new client for each query.
        BillingClient client = BillingClient.newBuilder(context).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // On a failed setup no listener method is called.
                if (responseCode != BillingClient.BillingResponse.OK) {
                    return;
                }
                HashMap<String, Purchase> owned = new HashMap<>();
                for (Purchase purchase : owned(client, BillingClient.SkuType.SUBS, subs)) {
                    // Keyed by product id: when a subscription and an in-app product share an id,
                    // the in-app one is kept.
                    owned.put(purchase.getSku(), purchase);
                    listener.onPurchaseQueried(purchase);
                }
                for (Purchase purchase : owned(client, BillingClient.SkuType.INAPP, inapps)) {
                    owned.put(purchase.getSku(), purchase);
                    listener.onPurchaseVerified(purchase);
                }
                // onNoPurchase comes first; onQueryResult still follows with the empty map.
                if (owned.isEmpty()) {
                    listener.onNoPurchase();
                }
                listener.onQueryResult(owned);
                // Ended after the results are given, so one client serves one query.
                client.endConnection();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private static List<Purchase> owned(BillingClient client, String type, List<String> products) {
        List<Purchase> purchases = new java.util.ArrayList<>();
        List<Purchase> all = client.queryPurchases(type).getPurchasesList();
        // No list from billing counts as nothing owned.
        if (all == null) {
            return purchases;
        }
        for (Purchase purchase : all) {
            // A null or empty list accepts every product of the type.
            boolean listed = products == null || products.isEmpty() || products.contains(purchase.getSku());
            // Pending and other states are left out.
            if (listed && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchases.add(purchase);
            }
        }
        return purchases;
    }
}
