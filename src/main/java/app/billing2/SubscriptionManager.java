/*
 * Caches store product details for the current app variant in a map keyed by product or offer id,
 * then answers price, free-trial and button-text queries and starts purchases from those entries.
 * loadProducts must run after the billing helper holds its details map; until then every lookup
 * misses and the getters fall back to fixed US dollar strings. Which keys are read depends on
 * AppConfig.appNameCurrent and the holiday switches in AppConfig, checked on each call. The buy
 * methods hand the chosen entry's id and offer token to BillingClientHelper and forward its
 * listener events to a PurchaseCallback, recording a successful purchase through ProChecker first.
 */
package app.billing2;

import app.res.StringRes;

import app.common.AppConfig;
import app.common.PrefsUtils;

import android.app.Activity;
import android.text.TextUtils;

import billing.BillingClientHelper;
import billing.BillingListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import purchase.PhotoEditorProducts;
import pro.ProChecker;
import purchase.ProductInfo;

import constants.text.TextSeparator;

public class SubscriptionManager {

    private static SubscriptionManager instance;
    private final Config config = new Config();
    /**
     * Maps a key to a ProductInfo: one-time items by their id, subscription offers by id or id
     * plus suffix as built in addProductDetails. Entries are only added or replaced, never
     * removed, so a second loadProducts keeps the entries from the first.
     */
    private Map products = new HashMap();

    /**
     * Lazily creates the single shared instance on the first call; later calls return it together
     * with any products already loaded.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    /**
     * 初始化单次购买商品、订阅类商品信息
     */
    public SubscriptionManager loadProducts() {
      // Returns without change when the helper's map is null or empty, so calling this before
      // billing details arrive leaves earlier entries in place and lets the getters use their
      // defaults.
      HashMap productDetails = BillingClientHelper.getInstance(AppConfig.appContext).getProductDetailsMap();
      if (productDetails != null && productDetails.size() > 0) {
        // Only the ids listed for the matching app name are copied; ids absent from the helper's
        // map come back null and addProductDetails skips them.
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
          addProductDetails((f_2) productDetails.get("fotocollage_sub_week"));
          addProductDetails((f_2) productDetails.get("fotocollage_subscribe_month"));
          addProductDetails((f_2) productDetails.get("fotocollage_subscribe_year"));
          addProductDetails((f_2) productDetails.get(ProChecker.LIFETIME_PRODUCT_ID));
          addProductDetails((f_2) productDetails.get(ProChecker.PREMIUM_PRODUCT_ID));
          addProductDetails((f_2) productDetails.get("fotocollage_subscribe_year_festival"));
          addProductDetails((f_2) productDetails.get("fotocollage_subscribe_month_festival"));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
          addProductDetails((f_2) productDetails.get("insquare_subscribe_year"));
          addProductDetails((f_2) productDetails.get("insquare_subscribe_month"));
          addProductDetails((f_2) productDetails.get("insquare_subscribe_year_festival"));
          addProductDetails((f_2) productDetails.get("insquare_buy_lifetime"));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
          addProductDetails((f_2) productDetails.get("photoeditor_subscribe_year_599"));
          addProductDetails((f_2) productDetails.get("photoeditor_subscribe_month"));
          addProductDetails((f_2) productDetails.get("photoeditor_subscribe_year_599_festival"));
          addProductDetails((f_2) productDetails.get(PhotoEditorProducts.ONETIME_PRODUCT_ID));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
          addProductDetails((f_2) productDetails.get("youcollage_subscribe_year_799"));
          addProductDetails((f_2) productDetails.get("youcollage_subscribe_year_799_festival"));
          addProductDetails((f_2) productDetails.get("collagemaker_subscribe_month"));
          addProductDetails((f_2) productDetails.get("collagemaker_buy_onetime_1599"));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
          addProductDetails((f_2) productDetails.get("xcollage_sub_month"));
          addProductDetails((f_2) productDetails.get("xcollage_sub_year"));
          addProductDetails((f_2) productDetails.get("xcollage_purchase_onetime"));
          addProductDetails((f_2) productDetails.get("xcollage_sub_year-freetrial"));
          addProductDetails((f_2) productDetails.get("xcollage_sub_year_festival"));
        }
      }
      return this;
    }

    /**
     * Ignores null input. When c() returns "inapp", one entry is stored under b(). Otherwise one
     * entry is stored per element of d(): under b() alone if that element's a() is empty, or under
     * b() + "-" + a() if it is not. For example, b() "fotocollage_subscribe_year" with elements
     * whose a() are "" and "freetrial" yields the keys "fotocollage_subscribe_year" and
     * "fotocollage_subscribe_year-freetrial". This is how the suffixed lookups below find their
     * offers.
     */
    private void addProductDetails(f_2 productDetails) {
        if (productDetails != null) {
            if ("inapp".equals(productDetails.c())) {
                ProductInfo product = new ProductInfo();
                Logger.debug("订阅单条信息 " + productDetails.b() + "," + product.getPrice() + "  " + product.getIntroPrice());
                product.setInAppDetails(productDetails);
                products.put(productDetails.b(), product);
            } else {
                List<f_2.e_2> offerDetails = productDetails.d();
                for (int i = 0; i < offerDetails.size(); i++) {
                    ProductInfo product = new ProductInfo();
                    f_2.e_2 offer = offerDetails.get(i);
                    String productId = offer.a();
                    // An empty a() maps the offer onto the plain id, so a later element that also
                    // has an empty a() replaces it in the map.
                    String offerId = TextUtils.isEmpty(productId) ? productDetails.b() : productDetails.b() + "-" + productId;
                    product.setSubscriptionDetails(offer, productDetails);
                    products.put(offerId, product);
                }
            }
        }

    }

    public String getWeeklyPrice() {
        if (products != null) {
            ProductInfo product = (ProductInfo) products.get("fotocollage_sub_week");
            if (product != null) {
                // A found entry with an empty price yields "" rather than the fallback; the fixed
                // string is returned only when no entry exists. The same rule holds for every
                // price getter below.
                return TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice();
            }
        }
        return "US$ 0.99";
    }

    public String getWeeklyIntroPrice() {
        if (products != null) {
            // Prefers the offer stored with the "-introprice" suffix and falls back to the plain
            // weekly entry, reading its intro price in both cases.
            ProductInfo product = (ProductInfo) products.get("fotocollage_sub_week-introprice");
            if (product == null) {
                product = (ProductInfo) products.get("fotocollage_sub_week");
            }
            if (product != null) {
                return TextUtils.isEmpty(product.getIntroPrice()) ? "" : product.getIntroPrice();
            }
        }
        return "US$ 0.59";
    }

    public String getMonthlyPrice() {
        if (products != null) {
            ProductInfo product = getMonthlyProduct();
            if (product != null) {
                return TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice();
            }
        }
        return "US$ 1.99";
    }

    /**
     * Picks the monthly entry for the current app; unknown app names use the fotocollage key.
     */
    private ProductInfo getMonthlyProduct() {
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
            ProductInfo product = (ProductInfo) products.get("fotocollage_subscribe_month");
            // While the holiday promo is active, the festival intro offer replaces the regular
            // entry outright. If that key was never loaded, the result is null: buyMonthlyPro then
            // reports onUnavailable and getMonthlyPrice returns its fallback.
            if (AppConfig.isHolidayPromoActive()) {
                product = (ProductInfo) products.get("fotocollage_subscribe_month_festival-introprice-dev");
            }
            return product;
        } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
            return (ProductInfo) products.get("insquare_subscribe_month");
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            return (ProductInfo) products.get("photoeditor_subscribe_month");
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
            return (ProductInfo) products.get("collagemaker_subscribe_month");
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            return (ProductInfo) products.get("xcollage_sub_month");
        } else {
            return (ProductInfo) products.get("fotocollage_subscribe_month");
        }
    }

    /**
     * Reads the plain yearly entry, not the free-trial or festival offers that getYearlyProduct
     * may pick for purchase. The fallback depends on the app: 7.99 for fotocollage, collage maker,
     * xcollage and unknown apps, 6.99 for insquare and 5.99 for photo editor.
     */
    public String getYearlyPrice() {
        if (products != null) {
            ProductInfo product = null;
            String defaultPrice = "US$ 7.99";
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                product = (ProductInfo) products.get("fotocollage_subscribe_year");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                product = (ProductInfo) products.get("insquare_subscribe_year");
                defaultPrice = "US$ 6.99";
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                product = (ProductInfo) products.get("photoeditor_subscribe_year_599");
                defaultPrice = "US$ 5.99";
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                product = (ProductInfo) products.get("youcollage_subscribe_year_799");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                product = (ProductInfo) products.get("xcollage_sub_year");
            } else {
                product = (ProductInfo) products.get("fotocollage_subscribe_year");
            }

            if (product != null) {
                return TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice();
            }
            return defaultPrice;
        }
        return "US$ 7.99";
    }

    /**
     * Chooses the yearly entry that buyYearlyPro purchases, delegating to one helper per app;
     * unknown names use the fotocollage rule.
     */
    private ProductInfo getYearlyProduct() {
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
            return getFotocollageYearProduct();
        } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
            return getInsquareYearProduct();
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            return getPhotoeditorYearProduct();
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
            return getYoucollageYearProduct();
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            return getXcollageYearProduct();
        } else {
            return getFotocollageYearProduct();
        }
    }

    /**
     * Pattern shared by the yearly helpers: start from the "-freetrial" offer. When the holiday
     * price-off switch is on, replace it with the festival offer key, with no fallback. Otherwise,
     * if no free-trial offer was loaded, use the plain yearly entry.
     */
    private ProductInfo getYoucollageYearProduct() {
        ProductInfo product = (ProductInfo) products.get("youcollage_subscribe_year_799-freetrial");
        if (AppConfig.isHolidayPriceOff()) {
            product = (ProductInfo) products.get("youcollage_subscribe_year_799_festival-introprice-dev");
        } else {
            if (product == null) {
                product = (ProductInfo) products.get("youcollage_subscribe_year_799");
            }
        }
        return product;
    }

    private ProductInfo getFotocollageYearProduct() {
        ProductInfo product = (ProductInfo) products.get("fotocollage_subscribe_year-freetrial");
        // The festival flag set through setFestival blocks the holiday swap for this app only.
        // With the flag set, the free-trial or plain yearly entry is used even during the
        // price-off period.
        if (AppConfig.isHolidayPriceOff() && !festival) {
            product = (ProductInfo) products.get("fotocollage_subscribe_year_festival-introprice-dev");
        } else {
            if (product == null) {
                product = (ProductInfo) products.get("fotocollage_subscribe_year");
            }
        }
        return product;
    }

    private ProductInfo getInsquareYearProduct() {
        ProductInfo product = (ProductInfo) products.get("insquare_subscribe_year-freetrial");
        if (AppConfig.isHolidayPriceOff()) {
            product = (ProductInfo) products.get("insquare_subscribe_year_festival-introprice-dev");
        } else {
            if (product == null) {
                // The plain yearly id comes from TextSeparator here rather than a literal.
                product = (ProductInfo) products.get(TextSeparator.INSQUARE_YEAR_PRODUCT_ID);
            }
        }
        return product;
    }

    private ProductInfo getPhotoeditorYearProduct() {
        ProductInfo product = (ProductInfo) products.get("photoeditor_subscribe_year_599-freetrial");
        if (AppConfig.isHolidayPriceOff()) {
            // The festival key here ends in "-festival", matching the first key
            // getFestivalYearPrice reads for this app.
            product = (ProductInfo) products.get("photoeditor_subscribe_year_599_festival-festival");
        } else {
            if (product == null) {
                product = (ProductInfo) products.get("photoeditor_subscribe_year_599");
            }
        }
        return product;
    }

    private ProductInfo getXcollageYearProduct() {
        ProductInfo product = (ProductInfo) products.get("xcollage_sub_year-freetrial");
        if (AppConfig.isHolidayPriceOff()) {
            product = (ProductInfo) products.get("xcollage_sub_year_festival-introprice-dev");
        } else {
            if (product == null) {
                product = (ProductInfo) products.get("xcollage_sub_year");
            }
        }
        return product;
    }

    /**
     * Returns the one-time product's price, with fallbacks of 16.99 for fotocollage and unknown
     * apps, 15.99 for collage maker and 14.99 for the other three apps.
     */
    public String getLifetimePrice() {
        if (products != null) {
            ProductInfo product = null;
            String defaultPrice = "US$ 16.99";
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                product = (ProductInfo) products.get(ProChecker.LIFETIME_PRODUCT_ID);
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                product = (ProductInfo) products.get("insquare_buy_lifetime");
                defaultPrice = "US$ 14.99";
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                product = (ProductInfo) products.get(PhotoEditorProducts.ONETIME_PRODUCT_ID);
                defaultPrice = "US$ 14.99";
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                product = (ProductInfo) products.get("collagemaker_buy_onetime_1599");
                defaultPrice = "US$ 15.99";
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                product = (ProductInfo) products.get("xcollage_purchase_onetime");
                defaultPrice = "US$ 14.99";
            } else {
                product = (ProductInfo) products.get(ProChecker.LIFETIME_PRODUCT_ID);
            }

            if (product != null) {
                return TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice();
            }
            return defaultPrice;
        }
        return "US$ 16.99";
    }

    /**
     * Delegates to ProductInfo's static formatter, without any map lookup.
     */
    public String formatPrice(String price) {
        return ProductInfo.formatPrice(price);
    }

    /**
     * Answers false whenever the holiday price-off switch is on and true when the map is null.
     * Otherwise it is true only if the current app's "-freetrial" offer was loaded, which is the
     * entry the yearly helpers prefer.
     */
    public boolean isFreeTrialAvailable() {
        if (AppConfig.isHolidayPriceOff()) {
            return false;
        }
        if (products != null) {
            ProductInfo product = null;
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                product = (ProductInfo) products.get("fotocollage_subscribe_year-freetrial");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                product = (ProductInfo) products.get("insquare_subscribe_year-freetrial");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                product = (ProductInfo) products.get("photoeditor_subscribe_year_599-freetrial");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                product = (ProductInfo) products.get("youcollage_subscribe_year_799-freetrial");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                product = (ProductInfo) products.get("xcollage_sub_year-freetrial");
            } else {
                product = (ProductInfo) products.get("fotocollage_subscribe_year-freetrial");
            }

            if (product != null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Only the fotocollage free-trial key is consulted; for any other app this returns false, even
     * when that app has a trial offer.
     */
    public boolean hasFreeTrialYear() {
        if (products != null) {
            ProductInfo product = null;
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                product = (ProductInfo) products.get("fotocollage_subscribe_year-freetrial");
            }
            if (product != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the fotocollage free-trial key regardless of the current app. It shows the
     * free-trial label when that key exists or the map is null, and the subscribe label otherwise.
     */
    public String getTrialButtonText(Activity activity) {
        if (products != null) {
            ProductInfo product = (ProductInfo) products.get("fotocollage_subscribe_year-freetrial");
            if (product != null) {
                return activity.getString(StringRes.free_trial_button);
            } else {
                return activity.getString(StringRes.subscribe_button);
            }
        }
        return activity.getString(StringRes.free_trial_button);
    }

    /**
     * 购买月会员入口
     */
    public void buyMonthlyPro(Activity activity, final PurchaseCallback callback) {
        // The popup preference is written before any availability check, so it is set even when
        // the purchase ends in onUnavailable.
        PrefsUtils.put(activity, "popup", "popup", true);

        if (products != null) {
            ProductInfo product = getMonthlyProduct();
            if (product != null) {
                AppConfig.getStorageHelper().writeLog("[Sub] start buy month pro");

                // The billing helper gets the entry's product id and offer token. Its onCancelled
                // and onFailed go straight to the callback, while onSubscribed first records the
                // purchase with ProChecker so the record exists before onSuccess runs.
                BillingClientHelper.getInstance(AppConfig.appContext).launchSubscription(activity, product.getProductId(), product.getOfferToken(), new BillingListener() {
                    @Override
                    public void onCancelled() {

                        if (callback != null) {
                            callback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(int e) {

                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSubscribed(Purchase purchase) {
                        ProChecker.recordSubscription(AppConfig.appContext, purchase);

                        if (callback != null) {
                            callback.onSuccess(purchase);
                        }
                    }
                });
            } else {
                // Reached when the resolved entry is missing, for example the festival month key
                // during the holiday promo, or any key after loadProducts found nothing.
                if (callback != null) {
                    callback.onUnavailable();
                }
            }
        } else {
            if (callback != null) {
                callback.onUnavailable();
            }
        }
    }

    /**
     * 购买年会员入口
     */
    public void buyYearlyPro(Activity activity, final PurchaseCallback callback) {
        PrefsUtils.put(activity, "popup", "popup", true);

        if (products != null) {
            // Uses getYearlyProduct, so the offer bought may be the free-trial or festival offer
            // rather than the plain entry whose price getYearlyPrice shows.
            ProductInfo product = getYearlyProduct();
            if (product != null) {
                AppConfig.getStorageHelper().writeLog("[Sub] start buy year pro");

                BillingClientHelper.getInstance(AppConfig.appContext).launchSubscription(activity, product.getProductId(), product.getOfferToken(), new BillingListener() {
                    @Override
                    public void onCancelled() {

                        if (callback != null) {
                            callback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(int e) {

                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSubscribed(Purchase purchase) {
                        ProChecker.recordSubscription(AppConfig.appContext, purchase);

                        if (callback != null) {
                            callback.onSuccess(purchase);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onUnavailable();
                }
            }
        } else {
            if (callback != null) {
                callback.onUnavailable();
            }
        }
    }

    /**
     * 购买单次消耗入口
     */
    public void buyLifetimePro(Activity activity, final PurchaseCallback callback) {
        PrefsUtils.put(activity, "popup", "popup", true);

        if (products != null) {
            ProductInfo product = null;
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                product = (ProductInfo) products.get(ProChecker.LIFETIME_PRODUCT_ID);
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                product = (ProductInfo) products.get("insquare_buy_lifetime");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                product = (ProductInfo) products.get(PhotoEditorProducts.ONETIME_PRODUCT_ID);
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                product = (ProductInfo) products.get("collagemaker_buy_onetime_1599");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                product = (ProductInfo) products.get("xcollage_purchase_onetime");
            } else {
                product = (ProductInfo) products.get(ProChecker.LIFETIME_PRODUCT_ID);
            }

            // When the feature-disabled switch is on, the premium item replaces the per-app
            // one-time item for every app; a missing premium entry then leads to onUnavailable.
            if (AppConfig.isFeatureDisabled()) {
                product = (ProductInfo) products.get(ProChecker.PREMIUM_PRODUCT_ID);
            }
            if (product != null) {
                AppConfig.getStorageHelper().writeLog("[Sub] start buy onetime pro");

                // One-time items go through launchInAppPurchase. Here the listener's onPurchased,
                // not onSubscribed, records through ProChecker.recordPurchase before onSuccess.
                BillingClientHelper.getInstance(AppConfig.appContext).launchInAppPurchase(activity, product.getProductId(), product.getOfferToken(), new BillingListener() {
                    @Override
                    public void onCancelled() {
                        if (callback != null) {
                            callback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(int e) {

                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onPurchased(Purchase purchase) {
                        ProChecker.recordPurchase(AppConfig.appContext, purchase);

                        if (callback != null) {
                            callback.onSuccess(purchase);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onUnavailable();
                }
            }
        } else {
            if (callback != null) {
                callback.onUnavailable();
            }
        }

    }

    /**
     * Reads the premium one-time item that buyLifetimePro also uses when the feature is disabled;
     * the fallback is 11.99.
     */
    public String getPremiumPrice() {
        if (products != null) {
            ProductInfo product = (ProductInfo) products.get(ProChecker.PREMIUM_PRODUCT_ID);
            if (product != null) {
                return TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice();
            }
        }
        return "US$ 11.99";
    }

    public String getFestivalMonthPrice() {
        if (products != null) {
            ProductInfo product = null;
            // Both branches read the same fotocollage festival keys, so the result does not depend
            // on the app: the intro offer first, then the plain festival month entry.
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                product = (ProductInfo) products.get("fotocollage_subscribe_month_festival-introprice-dev");
                if (product == null) {
                    product = (ProductInfo) products.get("fotocollage_subscribe_month_festival");
                }
            } else {
                product = (ProductInfo) products.get("fotocollage_subscribe_month_festival-introprice-dev");
                if (product == null) {
                    product = (ProductInfo) products.get("fotocollage_subscribe_month_festival");
                }
            }

            if (product != null) {
                // Returns the intro price, not the regular price, of whichever entry was found.
                return TextUtils.isEmpty(product.getIntroPrice()) ? "" : product.getIntroPrice();
            }
        }
        return "US$ 1.39";
    }

    /**
     * Reports the intro price of the current app's festival yearly offer, trying the suffixed
     * offer key first and then the plain festival id. Fallbacks are 5.59 by default, 4.89 for
     * insquare, 4.19 for photo editor and 3.99 for xcollage.
     */
    public String getFestivalYearPrice() {
        if (products != null) {
            ProductInfo product = null;
            String defaultPrice = "US$ 5.59";
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                product = (ProductInfo) products.get("fotocollage_subscribe_year_festival-introprice-dev");
                if (product == null) {
                    product = (ProductInfo) products.get("fotocollage_subscribe_year_festival");
                }
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                product = (ProductInfo) products.get("insquare_subscribe_year_festival-introprice-dev");
                defaultPrice = "US$ 4.89";
                if (product == null) {
                    product = (ProductInfo) products.get("insquare_subscribe_year_festival");
                }
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                product = (ProductInfo) products.get("photoeditor_subscribe_year_599_festival-festival");
                defaultPrice = "US$ 4.19";
                if (product == null) {
                    product = (ProductInfo) products.get("photoeditor_subscribe_year_599_festival");
                }
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                product = (ProductInfo) products.get("youcollage_subscribe_year_799_festival-introprice-dev");
                if (product == null) {
                    product = (ProductInfo) products.get("youcollage_subscribe_year_799_festival");
                }
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                product = (ProductInfo) products.get("xcollage_sub_year_festival-introprice-dev");
                defaultPrice = "US$ 3.99";
                if (product == null) {
                    product = (ProductInfo) products.get("xcollage_sub_year_festival");
                }
            } else {
                product = (ProductInfo) products.get("fotocollage_subscribe_year_festival-introprice-dev");
                if (product == null) {
                    product = (ProductInfo) products.get("fotocollage_subscribe_year_festival");
                }
            }

            if (product != null) {
                return TextUtils.isEmpty(product.getIntroPrice()) ? "" : product.getIntroPrice();
            }
            return defaultPrice;
        } else {
            return "US$ 5.59";
        }
    }

    /**
     * Read only by getFotocollageYearProduct, where true keeps the holiday festival offer from
     * replacing the regular yearly offer.
     */
    public boolean festival;

    public void setFestival(boolean bb) {
        this.festival = bb;
    }

    /**
     * Outcome of a buy call. onUnavailable means no entry could be resolved; otherwise the
     * callback gets the billing listener's cancel, its failure code, or the purchase, and
     * onSuccess arrives only after ProChecker has recorded it.
     */
    public static interface PurchaseCallback {
        void onSuccess(Purchase purchase);

        void onCancelled();

        void onError(int e);

        void onUnavailable();
    }

    /** Switches for how subscriptions are offered on screens. */
    public Config getConfig() {
        return config;
    }

    /** Both switches start on: the offer is shown and pro items carry their pro mark. */
    public static class Config {
        /**
         * Nothing in this class writes these fields, so both getters return true.
         */
        private boolean enabled = true;
        private boolean proIconEnabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isProIconEnabled() {
            return proIconEnabled;
        }
    }
}
