package purchase;

import com.android.billingclient.api.f_2;

/**
 * A pro product as the purchase screens show and buy it: its id, the offer token a subscription is
 * bought with, and its prices.
 */
public class ProductInfo {
    /**
     * Fields start as "" rather than null, so the getters return "" until a setter runs.
     */
    private String productId = "";
    private String offerToken = "";
    private String price = "";
    private String introPrice = "";

    /**
     * A one-time product has no offer, so offerToken and introPrice keep whatever they held
     * before.
     */
    public void setInAppDetails(f_2 details) {
        productId = details.b();
        price = details.getFormattedPrice();
    }

    /**
     * The price shown is the offer's price, not a price taken from details.
     */
    public void setSubscriptionDetails(f_2.e_2 offer, f_2 details) {
        productId = details.b();
        offerToken = offer.getOfferToken();
        price = offer.getFormattedPrice();
        introPrice = offer.getIntroPrice();
    }

    public String getProductId() {
        return productId;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public String getPrice() {
        return price;
    }

    public String getIntroPrice() {
        return introPrice;
    }

    /** A price for display: "" for none, else without surrounding spaces. */
    public static String formatPrice(String price) {
        // Example: "  $1.99 " gives "$1.99", and null gives "".
        return price == null ? "" : price.trim();
    }
}
