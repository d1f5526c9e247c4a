package midatix.github.com.base_libs.bean;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** One pro product as the store described it: its price, its first offer's price and token. */
public class BillingClientBean {
    private final ProductDetails details;

    public BillingClientBean(ProductDetails details) {
        this.details = details;
    }

    public String getBasePrice() {
        return details.getFormattedPrice();
    }

    /** The first offer's introductory price, or the base price when there is none. */
    public String getPrice() {
        // Only the first entry of d() counts. A null or empty list, or an empty intro price, gives
        // the base price.
        List<ProductDetails.e_2> offers = details.d();
        String intro = offers == null || offers.isEmpty() ? null : offers.get(0).getIntroPrice();
        return intro == null || intro.isEmpty() ? getBasePrice() : intro;
    }

    public String getOfferToken() {
        List<ProductDetails.e_2> offers = details.d();
        // null when there is no offer, so callers must check before buying with it.
        return offers == null || offers.isEmpty() ? null : offers.get(0).getOfferToken();
    }

    public ProductDetails getProductDetails() {
        return details;
    }
}
