package lib.base.common.core.purchase.billing;

import android.app.Activity;

import app.base.lib.common.purchase.billing.BillingHelper;

/** The offer screen's purchases: the pro store purchase under the name this screen imports. */
public class BillingManager {
    public interface PurchaseListener extends BillingHelper.PurchaseCallback {
    }

    /**
     * Only hands over to BillingHelper. A PurchaseListener already is the helper's callback type,
     * so it is passed on as it is.
     */
    public static void purchase(Activity activity, String productId, String type, PurchaseListener listener) {
        BillingHelper.launchPurchase(activity, productId, type, listener);
    }
}
