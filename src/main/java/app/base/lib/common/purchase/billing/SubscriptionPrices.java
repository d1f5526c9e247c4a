package app.base.lib.common.purchase.billing;

/** The yearly subscription's prices as the store formats them; empty until it reports them. */
public class SubscriptionPrices {
    /**
     * These are display strings as the store formats them, not numbers.
     */
    public static String price = "";
    public static String originalPrice = "";
}
