/*
 * Callback that receives only the BillingResult of a purchase operation.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface PurchaseResponseListener {
    void onPurchaseResponse(BillingResult billingResult);
}
