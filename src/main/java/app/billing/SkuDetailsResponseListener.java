/*
 * Callback that receives a SKU details query's BillingResult and an untyped list.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List list);
}
