package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives purchase updates as a billing result and a raw list of purchases.
 */
public interface PurchasesUpdatedListener extends com.android.billingclient.api.PurchasesUpdatedListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List list);

    @Override
    default void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Wraps the integer response code in a BillingResult, so both update paths reach one
        // method.
        onPurchaseHistoryResponse(BillingResult.newBuilder().setResponseCode(responseCode).build(), purchases);
    }
}
