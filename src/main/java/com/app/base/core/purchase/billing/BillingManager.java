/*
 * Holds the pro products as BillingClientBean wrappers, filled from the product details map that
 * BillingClientHelper keeps. The query methods only read that map, so until the helper has the
 * details they leave the fields as they were.
 */
package com.app.base.core.purchase.billing;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.List;

import app.common.AppConfig;
import billing.BillingClientHelper;
import midatix.github.com.base_libs.bean.BillingClientBean;
import pro.ProChecker;

/** The pro products as the store described them (null until it has), and the pro state. */
public class BillingManager {
    public static List<String> subProductIds = ProChecker.getSubList();
    public static List<String> inAppProductIds = ProChecker.getInappList();
    public static BillingClientBean yearProduct;
    public static BillingClientBean monthProduct;
    public static BillingClientBean oneTimeProduct;

    public static void querySubProducts(List<String> ids) {
        HashMap map = BillingClientHelper.getInstance(AppConfig.appContext).getProductDetailsMap();
        yearProduct = find(map, ids, "fotocollage_subscribe_year", yearProduct);
        monthProduct = find(map, ids, "fotocollage_subscribe_month", monthProduct);
    }

    public static void queryInAppProducts(List<String> ids) {
        HashMap map = BillingClientHelper.getInstance(AppConfig.appContext).getProductDetailsMap();
        oneTimeProduct = find(map, ids, ProChecker.LIFETIME_PRODUCT_ID, oneTimeProduct);
    }

    /**
     * Wraps the map's details for id only when id is among the requested ids and the map has an
     * entry for it. Otherwise the earlier value stays. For example, a query asking only for the
     * year id leaves monthProduct unchanged, which is null on first use.
     */
    private static BillingClientBean find(HashMap map, List<String> ids, String id, BillingClientBean known) {
        ProductDetails details = (ProductDetails) map.get(id);
        return ids.contains(id) && details != null ? new BillingClientBean(details) : known;
    }

    public static boolean isPro(Context context) {
        return ProChecker.isPro(context);
    }
}
