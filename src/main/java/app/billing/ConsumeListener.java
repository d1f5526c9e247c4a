/*
 * Callback that receives a consume call's BillingResult together with a string.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {
    void onConsumeResponse(BillingResult billingResult, String str);
}
