// Stand-in for Google Play Billing (com.android.billingclient, not served by the registry): called members only.
// A purchase as the store reports it, read from its JSON: orderId, productId or productIds,
// purchaseToken, purchaseState (1 purchased, 2 pending) and acknowledged.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    boolean acknowledged;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    /** getOrderId, under the short name the app calls. */
    public String a() {
        return getOrderId();
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    /** getProducts, under the short name the app calls. */
    public List<String> b() {
        return getProducts();
    }

    public String getSku() {
        List<String> products = getProducts();
        return products.isEmpty() ? null : products.get(0);
    }

    public int getPurchaseState() {
        // Returns the JSON value as it is, and a missing one gives 1 (purchased). Play Billing
        // maps a raw 4 to PENDING and every other value to PURCHASED.
        return json.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    /** getPurchaseState, under the short name the app calls. */
    public int c() {
        return getPurchaseState();
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    /** getPurchaseToken, under the short name the app calls. */
    public String e() {
        return getPurchaseToken();
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** isAcknowledged, under the short name the app calls. */
    public boolean g() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
