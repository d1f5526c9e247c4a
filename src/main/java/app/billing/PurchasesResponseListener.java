/*
 * Callback that receives a purchases query's BillingResult together with an untyped list.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchases(BillingResult billingResult, List list);
}
