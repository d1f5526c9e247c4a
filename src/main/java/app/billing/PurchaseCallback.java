/*
 * Callback that receives either a BillingResult or a bare error signal.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface PurchaseCallback {

    void onResult(BillingResult billingResult);

    void onError();
}
