/*
 * Empty default callbacks for BillingManager events, so subclasses override only the ones they
 * need and any other event is ignored.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

public abstract class PurchaseListener {


    public void onPurchased(Purchase purchase) {
    }

    public void onUserCancel() {
    }

    public void onSubscriptionsQueried(HashMap purchasedMap){

    }

    public void onNoPurchases(){

    }

    public void onNewPurchase(Purchase purchase){

    }

    public void onError(int code){

    }

    public void onConsumed() {
    }
}
