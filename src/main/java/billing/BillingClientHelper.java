/*
 * A single shared client, bound to the application context. Once setup succeeds, it loads details
 * for ProChecker's subscription and in-app ids into a map. launchSubscription and
 * launchInAppPurchase read that map, record the flow's listener and type, and start the store's
 * flow. Both the store's purchase updates and a launch that fails go through finishFlow, which
 * reports to the recorded listener once and then forgets it. A launch made before the details have
 * arrived fails at once with ITEM_UNAVAILABLE.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.billing.PurchasesResponseListener;
import pro.ProChecker;

/**
 * The app's connection to Google Play billing for the pro products: it loads their details once
 * connected and runs a subscription or one-time purchase flow, telling the flow's listener how it
 * ended.
 */
public class BillingClientHelper {
    /**
     * Created lazily in getInstance under the class lock, so concurrent first calls still build
     * one client.
     */
    private static BillingClientHelper instance;

    private final BillingClient client;
    /**
     * Filled by the query callbacks and read by launch; subscription and in-app details share this
     * map.
     */
    private final HashMap<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Only one flow is tracked; a new launch replaces the listener of any earlier flow. flowType
     * picks onSubscribed or onPurchased in finishFlow.
     */
    private BillingListener flowListener;
    private String flowType;

    public static synchronized BillingClientHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BillingClientHelper(context.getApplicationContext());
        }
        return instance;
    }

    private BillingClientHelper(Context context) {
        client = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // Every update the store sends comes here; when no flow listener is recorded,
                // finishFlow drops it.
                finishFlow(responseCode, purchases);
            }
        }).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Details are requested only after a successful setup; a failed setup leaves the
                // map empty.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    queryProducts(ProChecker.getSubList(), BillingClient.SkuType.SUBS);
                    queryProducts(ProChecker.getInappList(), BillingClient.SkuType.INAPP);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryProducts(List<String> ids, String type) {
        // An empty id list sends no request.
        if (ids.isEmpty()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().b(id).c(type).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchases(BillingResult billingResult, List list) {
                        // Only an OK answer is stored, each entry keyed by its details' b() value;
                        // a later answer with the same key replaces the earlier entry.
                        if (billingResult.b() == BillingClient.BillingResponse.OK) {
                            for (ProductDetails details : (List<ProductDetails>) list) {
                                productDetailsMap.put(details.b(), details);
                            }
                        }
                    }
                });
    }

    /** The details loaded so far, by product id; empty until the store has answered. */
    public HashMap getProductDetailsMap() {
        return productDetailsMap;
    }

    public void launchSubscription(Activity activity, String productId, String offerToken, BillingListener listener) {
        launch(activity, productId, offerToken, BillingClient.SkuType.SUBS, listener);
    }

    public void launchInAppPurchase(Activity activity, String productId, String offerToken, BillingListener listener) {
        launch(activity, productId, offerToken, BillingClient.SkuType.INAPP, listener);
    }

    private void launch(Activity activity, String productId, String offerToken, String type, BillingListener listener) {
        ProductDetails details = productDetailsMap.get(productId);
        // With no cached details the listener hears ITEM_UNAVAILABLE, and nothing is recorded for
        // the flow.
        if (details == null) {
            listener.onFailed(BillingClient.BillingResponse.ITEM_UNAVAILABLE);
            return;
        }
        // Recorded before launching so that a purchase update for this flow finds its listener.
        flowListener = listener;
        flowType = type;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details).setOfferToken(offerToken).build()))
                .build();
        BillingResult result = client.launchBillingFlow(activity, params);
        // When the launch result's b() is not OK, the flow ends here with that code and no
        // purchases. It reaches onFailed, or onCancelled when the code is USER_CANCELED.
        if (result.b() != BillingClient.BillingResponse.OK) {
            finishFlow(result.b(), null);
        }
    }

    /** Tells the running flow's listener once: the bought purchases, a cancel, or the failure code. */
    private void finishFlow(int responseCode, List<Purchase> purchases) {
        // Clearing the listener before calling it makes a second finish for the same flow find
        // null and return.
        BillingListener listener = flowListener;
        flowListener = null;
        if (listener == null) {
            return;
        }
        // Each purchase gets its own callback; two purchases in a subscription flow give two
        // onSubscribed calls. An OK code with a null list is not caught here and reaches onFailed
        // with the OK code.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (BillingClient.SkuType.SUBS.equals(flowType)) {
                    listener.onSubscribed(purchase);
                } else {
                    listener.onPurchased(purchase);
                }
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            listener.onCancelled();
        } else {
            listener.onFailed(responseCode);
        }
    }
}
