package purchase;

import android.content.Context;

import com.android.billingclient.api.Purchase;

/** The pro check under the name the billing screens import: pro.ProChecker's records and answers. */
public class ProChecker extends pro.ProChecker {

    /**
     * Adds only these two ids. Every check is inherited from pro.ProChecker.
     */
    public static final String LIFETIME_PRODUCT_ID = "fotocollage_buy_lifetime";
    public static final String PREMIUM_PRODUCT_ID = "fotocollage_premium";
}
