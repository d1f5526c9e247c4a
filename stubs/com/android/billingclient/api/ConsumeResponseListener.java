// Stand-in for Google Play Billing (com.android.billingclient, not served by the registry): called members only.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
