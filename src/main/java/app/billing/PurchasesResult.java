/*
 * Pairs a BillingResult with an untyped purchases list. The constructor stores both references as
 * given, with no null checks and no copying, and the getters return them unchanged.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchasesResult {

    private final BillingResult billingResult;

    private final List purchasesList;

    public PurchasesResult(BillingResult billingResult, List list) {
        this.purchasesList = list;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchasesList() {
        return this.purchasesList;
    }
}
