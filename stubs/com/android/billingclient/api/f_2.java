// Stand-in for Google Play Billing (com.android.billingclient, not served by the registry): called members only.
// A product of the store's catalog under the short names the app calls: b() its id, c() its type
// ("inapp" or "subs"), d() a subscription's offers (e_2: a() the offer id, its token and prices).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private final String productId;
    private final String productType;
    private final String formattedPrice;
    private final List<e_2> offers;

    public f_2(String productId, String productType, String formattedPrice, List<e_2> offers) {
        this.productId = productId;
        this.productType = productType;
        this.formattedPrice = formattedPrice;
        this.offers = offers == null ? new ArrayList<e_2>() : offers;
    }

    /** getProductId, under the short name the app calls. */
    public String b() {
        return productId;
    }

    /** getProductType, under the short name the app calls. */
    public String c() {
        return productType;
    }

    /** getSubscriptionOfferDetails, under the short name the app calls. */
    public List<e_2> d() {
        return offers;
    }

    /** The one-time price, formatted for display. */
    public String getFormattedPrice() {
        return formattedPrice;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + productType + "}";
    }

    public static class e_2 {
        private final String offerId;
        private final String offerToken;
        private final String formattedPrice;
        private final String introPrice;

        public e_2(String offerId, String offerToken, String formattedPrice, String introPrice) {
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.formattedPrice = formattedPrice;
            this.introPrice = introPrice;
        }

        /** getOfferId, under the short name the app calls; "" for the base plan. */
        public String a() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        /** The recurring price, formatted for display. */
        public String getFormattedPrice() {
            return formattedPrice;
        }

        /** The introductory price, "" when the offer has none. */
        public String getIntroPrice() {
            return introPrice;
        }
    }
}
