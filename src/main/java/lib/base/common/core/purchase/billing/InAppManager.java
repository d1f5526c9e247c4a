package lib.base.common.core.purchase.billing;

/** Store price of the one-time pro purchase; empty until the store reports it. */
public class InAppManager {
    /**
     * Static and writable. It is read wherever the one-time price is shown.
     */
    public static String oneTimePrice = "";
}
