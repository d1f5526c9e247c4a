package mobi.alriro.newsticker.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.bill.GoogleBillingUtil;

/**
 * The screens' front to Google Play billing: one shared helper that keeps the screen's listeners and
 * runs queries and purchases through {@link GoogleBillingUtil}.
 */
public class BillingHelper {

    public interface QueryListener extends GoogleBillingUtil.OnQueryFinishedListener {
    }

    public interface PurchaseListener extends GoogleBillingUtil.OnPurchaseFinishedListener {
    }

    public interface SetupListener extends GoogleBillingUtil.OnStartSetupFinishedListener {
    }

    /**
     * Created once. getInstance, builder and create all return it, so every screen shares the same
     * listeners and client.
     */
    private static final BillingHelper instance = new BillingHelper();

    private QueryListener queryListener;
    private PurchaseListener purchaseListener;
    private SetupListener setupListener;
    private GoogleBillingUtil billing;

    private BillingHelper() {
    }

    public static BillingHelper getInstance() {
        return instance;
    }

    public static BillingHelper builder() {
        return instance;
    }

    public static BillingHelper create() {
        return instance;
    }

    /**
     * The setters only store the listener. It reaches the billing client at init, so set them
     * before calling it.
     */
    public BillingHelper setQueryListener(QueryListener listener) {
        queryListener = listener;
        return this;
    }

    public BillingHelper setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
        return this;
    }

    public BillingHelper setSetupListener(SetupListener listener) {
        setupListener = listener;
        return this;
    }

    /**
     * Hands this screen's listeners to the billing client and connects it; the setup listener hears
     * when the connection is up.
     */
    public BillingHelper init(Context context) {
        // The listeners are passed as they stand now, so one set later takes effect only at the
        // next init. The application context keeps the shared client from holding on to a screen.
        billing = GoogleBillingUtil.getInstance()
                .setOnQueryFinishedListener(queryListener)
                .setOnPurchaseFinishedListener(purchaseListener)
                .setOnStartSetupFinishedListener(setupListener)
                .build(context.getApplicationContext());
        return this;
    }

    public BillingHelper build(Context context) {
        return init(context);
    }

    public boolean isReady() {
        return billing != null && billing.isReady();
    }

    public boolean startConnection() {
        return billing != null && billing.startConnection();
    }

    public GoogleBillingUtil getBillingClient() {
        return billing;
    }

    /** Buys a one-time (in-app) product. */
    public void purchase(Activity activity, String sku) {
        // Before init there is no client. The purchase listener hears an error and no store flow
        // opens.
        if (billing == null) {
            if (purchaseListener != null) {
                purchaseListener.onPurchaseError();
            }
            return;
        }
        billing.purchaseInApp(activity, sku);
    }

    public void subscribe(Activity activity, String sku) {
        if (billing == null) {
            if (purchaseListener != null) {
                purchaseListener.onPurchaseError();
            }
            return;
        }
        billing.purchaseSubs(activity, sku);
    }

    /**
     * What the account owns, one-time products and subscriptions together; empty while the client is
     * not connected. Owned purchases are also handed to the purchase listener, so a screen restores
     * them as it saves new ones.
     */
    public List<Purchase> queryPurchases() {
        // A new list on each call. A null answer from either query adds nothing.
        List<Purchase> purchases = new ArrayList<>();
        if (billing == null) {
            return purchases;
        }
        List<Purchase> inApp = billing.queryPurchasesInApp();
        if (inApp != null) {
            purchases.addAll(inApp);
        }
        List<Purchase> subs = billing.queryPurchasesSubs();
        if (subs != null) {
            purchases.addAll(subs);
        }
        // An empty result calls no listener.
        if (!purchases.isEmpty() && purchaseListener != null) {
            purchaseListener.onPurchaseSuccess(purchases);
        }
        return purchases;
    }

    /** Asks the store for the products' details; the query listener gets them. */
    public void queryInventory() {
        if (billing != null) {
            billing.queryInventoryInApp();
            billing.queryInventorySubs();
        }
    }

    /**
     * Closes the connection through GoogleBillingUtil. Unlike release, the client reference stays
     * set.
     */
    public void endConnection() {
        GoogleBillingUtil.endConnection();
    }

    /** Drops the screens' listeners from the shared billing client. */
    public static void pause() {
        // Call when a screen goes away, so neither this helper nor the client calls back into it.
        // The connection stays open.
        GoogleBillingUtil.cleanListener();
        instance.queryListener = null;
        instance.purchaseListener = null;
        instance.setupListener = null;
    }

    /** Closes the shared billing connection. */
    public static void release() {
        GoogleBillingUtil.endConnection();
        // With the reference gone, isReady and startConnection return false and purchases report
        // an error until init runs again.
        instance.billing = null;
    }
}
