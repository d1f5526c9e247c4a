// Stand-in for Google Play Billing (com.android.billingclient, not served by the registry): called members only.
// One product of the store's catalog (the newer query API).
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String productType;

    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    /** getProductId, under the short name the app calls. */
    public String b() {
        return productId;
    }

    /** getProductType, under the short name the app calls. */
    public String c() {
        return productType;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + productType + "}";
    }
}
