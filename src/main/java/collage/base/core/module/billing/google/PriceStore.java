package collage.base.core.module.billing.google;

/**
 * Prices of the pro offers as the store formats them; empty until the store reports them, which
 * the pro screen shows as still loading.
 */
public class PriceStore {
    /**
     * Keep these non-null, since an empty string, not null, means still loading.
     */
    public static String yearPrice = "";
    public static String festivalYearPrice = "";
    public static String monthPrice = "";
    public static String oneTimePrice = "";
}
