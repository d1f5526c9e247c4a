// Stand-in for Google Play Billing (com.android.billingclient, not served by the registry): called members only.
// One product of the store's catalog (the newer query API); see f_2 for its members.
package com.android.billingclient.api;

public class ProductDetails extends f_2 {
    public ProductDetails(String productId, String productType) {
        super(productId, productType, "", null);
    }
}
