/*
 * Starts a subscription or a one-time purchase through the shared BillingClientHelper and adapts
 * its BillingListener to the screen's PurchaseListener. A bought or subscribed purchase is
 * recorded with ProChecker before the screen hears of success. A cancel arrives as a failure
 * carrying the store's user-cancelled code.
 */
package com.app.base.core.purchase.billing;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import billing.BillingClientHelper;
import pro.ProChecker;

/** Runs the store's purchase flow for one pro product and tells the screen how it ended. */
public class BillingHelper {
    public interface PurchaseListener {
        void onSuccess();

        void onFailure(int error);
    }

    public static void launchSubscription(Activity activity, String offerToken, ProductDetails details, PurchaseListener listener) {
        BillingClientHelper.getInstance(activity).launchSubscription(activity, details.b(), offerToken, toListener(activity, listener));
    }

    public static void launchInAppPurchase(Activity activity, String productId, String type, PurchaseListener listener) {
        BillingClientHelper.getInstance(activity).launchInAppPurchase(activity, productId, null, toListener(activity, listener));
    }

    private static billing.BillingListener toListener(final Activity activity, final PurchaseListener listener) {
        return new billing.BillingListener() {
            // Subscriptions end the same way as one-time purchases: they are recorded, then
            // reported as success.
            @Override
            public void onSubscribed(Purchase purchase) {
                onPurchased(purchase);
            }

            @Override
            public void onPurchased(Purchase purchase) {
                ProChecker.handlePurchase(activity, purchase);
                listener.onSuccess();
            }

            @Override
            public void onCancelled() {
                // This code is the only way the screen can tell a cancel apart from other
                // failures.
                listener.onFailure(com.android.billingclient.api.BillingClient.BillingResponse.USER_CANCELED);
            }

            @Override
            public void onFailed(int code) {
                listener.onFailure(code);
            }
        };
    }
}
