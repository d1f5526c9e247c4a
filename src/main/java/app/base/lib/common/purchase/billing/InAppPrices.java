package app.base.lib.common.purchase.billing;

/** The one-time pro product and its prices as the store formats them; empty until it reports them. */
public class InAppPrices {
    /**
     * This is the store product id the one-time purchase asks for.
     */
    public static String sku = "fotocollage_festival_buy_onetime";
    /**
     * These are display strings, not numbers to compute with.
     */
    public static String price = "";
    public static String originalPrice = "";
}
