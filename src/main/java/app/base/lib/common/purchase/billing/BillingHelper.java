/*
 * Forwards a purchase to the collage billing module's store helper and maps that helper's failure
 * and success answers onto this screen's callback.
 */
package app.base.lib.common.purchase.billing;

import android.app.Activity;

/** The holiday pro screen's purchases: the pro store purchase under the name this screen imports. */
public class BillingHelper {

    public interface PurchaseCallback {
        void onFailed();

        void onSuccess();
    }

    public static void launchPurchase(Activity activity, String sku, String type, final PurchaseCallback callback) {
        collage.base.core.module.billing.google.BillingHelper.purchase(activity, sku, type,
                new collage.base.core.module.billing.google.BillingHelper.PurchaseCallback() {
                    @Override
                    public void onFailure() {
                        // The callback is called without a null check, so callers must pass one.
                        callback.onFailed();
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                });
    }
}
