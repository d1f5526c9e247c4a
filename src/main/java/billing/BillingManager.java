/*
 * Wraps a BillingClient in one shared instance that connects when constructed, caches product
 * details for configured subscription and in-app ids, launches purchase and upgrade flows, and
 * acknowledges or consumes purchases. All state is static: the client, the id lists, the details
 * map and a single PurchaseListener. Every callback that notifies a listener reads that shared
 * field at the moment it fires. initInstance should run before the first construction so the id
 * lists are set when the connection's success handler queries products and when purchase updates
 * are sorted. Each public method that takes a listener replaces the shared one, so the latest
 * caller receives all later events, including purchase updates.
 */
package billing;

import logging.Logger;

import app.billing.AcknowledgeParams;
import app.billing.ConsumeListener;
import app.billing.ConsumeParams;
import app.billing.ProductInfo;
import app.billing.PurchaseCallback;
import app.billing.PurchaseResponseListener;
import app.billing.PurchasesResponseListener;
import app.billing.PurchasesUpdatedListener;
import app.billing.SkuDetailsResponseListener;

import android.app.Activity;
import android.content.Context;

import collect.FixedList;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager {

    /**
     * Ids of one-time products, queried as "inapp" details once connected; a null or empty list
     * skips that query.
     */
    private static  List inappIds;
    /**
     * Subscription ids; besides the "subs" details query, purchase updates are sorted by
     * membership in this list, so it must be non-null before any update arrives.
     */
    private static List subsIds;
    /**
     * Created once by getInstance or initInstance; nothing here resets it.
     */
    private static BillingManager instance;
    private static String TAG = "BILLING";
    /**
     * Shared by every instance and by the static acknowledgePurchase; each constructor call
     * replaces it with a fresh client.
     */
    private static BillingClient billingClient;
    /**
     * The one listener all callbacks notify, read when each callback runs rather than captured
     * when the request is made; every method taking a PurchaseListener overwrites it.
     */
    private static PurchaseListener listener;
    /**
     * Details from both product queries, keyed by each ProductDetails' b(); in-app and
     * subscription results share it, so an equal key from the later query replaces the earlier
     * entry.
     */
    private static HashMap purchasedMap = new HashMap();

    /**
     * 连接购买服务
     */
    public void startConnection() {
        if (billingClient != null) {
            billingClient.startConnection(new PurchaseCallback() {

                @Override
                public void onResult(BillingResult billingResult) {
                    // 应用初始化启动连，网购买服务初始化
                    if (billingResult.b() == 0) {
                        // Reached only when b() is 0; the three queries below are asynchronous and
                        // their callbacks may complete in any order.
                        Logger.info("Billing准备就绪");

                        querySubsProducts();
                        queryInAppProducts();
                        // Passing the static listener back assigns it to itself, so whoever is
                        // current receives the existing purchases.
                        queryPurchases(listener);
                    }
                }

                // Connection errors are ignored: nothing in this class retries, so products and
                // purchases stay unqueried until startConnection is called again.
                @Override
                public void onError() {
                }

            });
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BillingManager(Context context) {
        // Registered as the client's listener in the builder below; it routes each update to
        // whichever listener is current when the update arrives.
        PurchasesUpdatedListener purchasesUpdatedListener =
                new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List purchases) {
                        //购买结果成功
                        if (billingResult.b() == 0
                                && purchases != null) {
                            for (Purchase purchase : (List<Purchase>) purchases) {
                                // Each purchase goes through acknowledgePurchase before anyone is
                                // told, and that method does its own c() and g() checks. The first
                                // entry of b() then picks the callback: with subsIds ["s1"], a
                                // purchase whose b() starts with "s1" goes to onPurchased, any
                                // other to onNewPurchase.
                                acknowledgePurchase(purchase);
                                //订阅商品，
                                if (subsIds.contains(purchase.b().get(0))) {
                                    if(listener != null) {
                                        listener.onPurchased(purchase);
                                    }
                                } else {
                                    if(listener != null) {
                                        listener.onNewPurchase(purchase);
                                    }
                                }

                            }

                        } else if (billingResult.b() ==
                                1) {
                            // Handle an error caused by a user cancelling the purchase flow.
                            if(listener != null) {
                                // A b() of 1 goes to onUserCancel; every other non-zero value, and
                                // a 0 with a null list, goes to onError with that value.
                                listener.onUserCancel();
                            }
                        } else {
                            // Handle any other error codes.
                            if(listener != null) {
                                listener.onError(billingResult.b());
                            }
                        }
                    }
                };
        // Assigns the static client, so a second construction swaps the client used by every
        // method of every instance.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).b().build();
        // Construction connects at once, so the listener and id lists should already be in place;
        // initInstance sets them before it constructs.
        startConnection();
    }


    /**
     * 消费一次性消耗商品
     * Use the BillingClient.consumeAsync() method to mark the purchased in-app product as consumed.
     *
     */
    public void consumeInAppPurchases(final PurchaseListener purchaseListener) {
        // Replaces the shared listener; onConsumed for each purchase goes to whichever listener is
        // current when that consume completes.
        this.listener = purchaseListener;
        if(billingClient == null) {
            Logger.debug(TAG, "init Billing Error.");
        }
        // Only "inapp" purchases are consumed; subscriptions are never passed to consumePurchase
        // here.
        ProductInfo product = ProductInfo.newBuilder().setProductType("inapp").build();
        billingClient.queryPurchasesAsync(product, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List purchasesList) {

                if (billingResult.b() == 0
                        && purchasesList != null && purchasesList.size() > 0) {

                    // Reached only when b() is 0 and the list has entries; otherwise nothing is
                    // consumed and no listener is told.
                    for (Purchase purchase : (List<Purchase>) purchasesList) {
                        consumePurchase(purchase);
                    }
                }

            }
        });

    }

    /**
     * 消费商品
     *
     * @param purchase 购买信息
     */
    private void consumePurchase(Purchase purchase) {
        // One asynchronous consume per purchase, using e() as its token; the first b() entry is
        // logged before the request and again on success.
        Logger.debug(TAG, "需要消费的purchase " + purchase.b().get(0));
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.e())
                        .build();
        ConsumeListener consumeListener = new ConsumeListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Only a b() of 0 reaches the listener; other results produce no callback or log,
                // and the success log is written only when a listener is set.
                if (billingResult.b() == 0) {
                    // Handle the success of the consume operation.
                    if(listener != null) {
                        listener.onConsumed();
                        Logger.debug(TAG, "消费成功 " + purchase.b().get(0));
                    }
                }
            }
        };
        billingClient.consumeAsync(consumeParams, consumeListener);
    }


    /**
     * Builds the instance on the first call only; later calls ignore context. Unlike initInstance
     * it leaves the id lists and listener as they are, so if it creates the instance first,
     * startup skips both product queries.
     */
    public static BillingManager getInstance(Context context) {

        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    /**
     * @param context   上下文
     * @param subsIds   订阅商品列表
     * @param inappIds  应用内商品列表
     * @param purchaseListener  购买监听接口
     */
    public static BillingManager initInstance(Context context, List subsIds, List inappIds ,PurchaseListener purchaseListener) {
        // The listener and id lists are stored before the instance check. A repeat call therefore
        // updates them for later callbacks, but with the instance already built it starts no new
        // connection or product queries.
        listener = purchaseListener;
        BillingManager.subsIds = subsIds;
        BillingManager.inappIds = inappIds;
        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    /**
     * 查询可用的应用商品
     */
    private void queryInAppProducts() {
        if (inappIds == null || inappIds.size() == 0) {
            return;
        }


        // One "inapp" entry per id in list order; each id is cast to String, so the list must hold
        // strings.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int i = 0; i < inappIds.size(); i++) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .b((String) inappIds.get(i))
                            .c("inapp")
                            .build());
        }
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        // Unlike the subscription query, success here notifies no listener: details only land in
        // purchasedMap, and a failure is not logged.
        billingClient.queryProductDetailsAsync(
                params,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchases(
                            BillingResult billingResult,
                            List productDetailsList) {


                        if (billingResult.b() == 0) {
                            // Process the result.
                            Logger.debug(TAG, productDetailsList.size());
                            for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
                                Logger.debug(TAG, "查询应用内商品信息：" + productDetails.b() + " " + productDetails);
                                // Overwrites any entry the subscription query stored under the
                                // same b() key.
                                purchasedMap.put(productDetails.b(), productDetails);
                            }

                        }
                    }
                }
        );
    }

    private void querySubsProducts() {
        Logger.debug(TAG, "查询用户购买的商品列表");
        if (subsIds == null || subsIds.size() == 0) {
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int i = 0; i < subsIds.size(); i++) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .b((String) subsIds.get(i))
                            .c("subs")
                            .build());
        }
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                params,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchases(
                            BillingResult billingResult,
                            List productDetailsList) {


                        if (billingResult.b() == 0) {
                            // Process the result.
                            Logger.debug(TAG, productDetailsList.size());
                            for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
                                Logger.debug(TAG, "查询订阅信息：" + productDetails.b() + " " + productDetails);
                                purchasedMap.put(productDetails.b(), productDetails);
                            }
                            if(listener != null) {
                                // Hands over the shared map itself, holding every details entry
                                // gathered so far; whether in-app entries are in it yet depends on
                                // which query finished first.
                                listener.onSubscriptionsQueried(purchasedMap);
                            }

                        } else {
                            Logger.debug(TAG, "查询失败!");
                        }
                    }
                }
        );
    }

    /**
     * @return cached product details
     */
    public HashMap getPurchasedMap() {
        // Returns the live static map, not a copy, so later query results show up and any change a
        // caller makes affects every user.
        return purchasedMap;
    }

    /**
     * 启动购买流程
     *
     * @param skuDetails skuDetails 商品详细信息
     */
    public void launchBillingFlow(final Activity activity, final String sku, final ProductDetails skuDetails,  PurchaseListener purchaseListener) {
        if (billingClient == null) {
            Logger.debug(TAG, "init Billing Error.");
        }
        // Replaces the shared listener before launching, so the constructor's update listener
        // reports this flow's outcome to purchaseListener unless another call replaces it first.
        this.listener = purchaseListener;

        // skuDetails becomes the single entry of the flow's product list; every flow started here
        // also sets setIsOfferPersonalized(true).
        BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .build();
        // Launch the billing flow
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(FixedList.of(productDetailsParamsList))
                        .setIsOfferPersonalized(true).build();
        // The returned BillingResult is only logged; the purchase itself is reported later through
        // the constructor's update listener.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        Logger.info("billingResult " + billingResult);
    }

    public void launchUpgradeFlow(Activity activity, String oldSku, ProductDetails skuDetails, final PurchaseListener purchaseListener) {

        if (billingClient == null) {
            Logger.debug(TAG, "init Billing Error.");
        }
        // Like launchBillingFlow, this replaces the shared listener before launching; the only
        // difference is that oldSku goes into setOfferToken of the single product entry.
        this.listener = purchaseListener;
        BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .setOfferToken(oldSku)
                        .build();

        // Launch the billing flow
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(FixedList.of(productDetailsParamsList)).setIsOfferPersonalized(true)
                .build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        Logger.info("billingResult " + billingResult);
    }


    /**
     * query all purchases
     */
    public void queryPurchases(final PurchaseListener purchaseListener) {
        // Replaces the shared listener, then starts two independent asynchronous queries, "subs"
        // and "inapp", whose callbacks may arrive in either order.
        this.listener = purchaseListener;
        Logger.debug(TAG, "queryPurchases");
            ProductInfo product = ProductInfo.newBuilder().setProductType("subs").build();
            billingClient.queryPurchasesAsync(product, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List purchasesList) {

                    if (billingResult.b() == 0) {
                        // Process the result.
                        if (purchasesList != null && purchasesList.size() > 0) {
                            for (Purchase purchase : (List<Purchase>) purchasesList) {
                                Logger.debug(TAG, "购买信息：" + purchase.b().get(0) + ",详细信息 " + purchase);
                                //补充确认商品
                                acknowledgePurchase(purchase);

                                // Every listed subscription goes through acknowledgePurchase, but
                                // only those with c() equal to 1 are reported, through
                                // onPurchased.
                                if (purchase.c() == 1) {
                                    if (listener != null) {
                                        listener.onPurchased(purchase);
                                    }
                                }

                            }
                        } else {
                            // onNoPurchases depends on the subscription query alone: an empty or
                            // null subscription list triggers it even when in-app purchases exist.
                            if(listener != null){
                                listener.onNoPurchases();
                            }
                        }

                    } else {
                        // A failed query is only logged; the listener hears nothing from it.
                        Logger.debug(TAG, "查询订阅失败!");
                    }
                }
            });
            // In-app purchases are handled the same way, but owned ones go to onNewPurchase and an
            // empty list produces no callback.
            ProductInfo product1 = ProductInfo.newBuilder().setProductType("inapp").build();
            billingClient.queryPurchasesAsync(product1, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List purchasesList) {

                    if (billingResult.b() == 0) {
                        // Process the result.
                        if (purchasesList != null && purchasesList.size() > 0) {
                            for (Purchase purchase : (List<Purchase>) purchasesList) {
                                Logger.debug(TAG, "购买信息：" + purchase.b().get(0) + ",详细信息 " + purchase);
                                //补充确认商品
                                acknowledgePurchase(purchase);

                                if (purchase.c() == 1) {
                                    if (listener != null) {
                                        listener.onNewPurchase(purchase);
                                    }
                                }

                            }
                        }

                    } else {
                        Logger.debug(TAG, "查询一次性购买失败!");
                    }
                }
            });

    }


    /**
     * 确认已购买但尚未确认的商品
     *
     * @param purchase purchase info
     */
    private static void acknowledgePurchase(Purchase purchase) {

        // Purchases whose c() is not 1 are ignored. For the rest, a request is sent when g() is
        // false; otherwise only the log line is written.
        if (purchase.c() == 1) {
            if (!purchase.g()) {
                Logger.debug(TAG, "Acknowledging...");
                AcknowledgeParams acknowledgePurchaseParams = AcknowledgeParams.newBuilder().setPurchaseToken(purchase.e()).build();

                // Success is logged; any other result produces neither a log nor a callback.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new PurchaseResponseListener() {
                    @Override
                    public void onPurchaseResponse(BillingResult billingResult) {
                        if (billingResult.b() == 0) {
                            Logger.debug(TAG, "Acknowledged");
                        }
                    }
                });
            } else {
                Logger.debug(TAG, "Acknowledged");
            }
        }
    }

    /**
     * Restores purchases for the settings screen: owned subscriptions go to onRestoreSuccess,
     * owned products to onPurchaseSuccess, and onQueryComplete ends the query.
     */
    public void setListener(final BillingListener billingListener) {
        // Wraps billingListener in an adapter that becomes the shared listener, so later purchase
        // updates reach it too. onQueryComplete runs after every restored subscription and again
        // on an empty subscription list, so it can fire more than once, and in-app results never
        // call it.
        queryPurchases(new PurchaseListener() {
            @Override
            public void onPurchased(Purchase purchase) {
                billingListener.onRestoreSuccess(purchase);
                billingListener.onQueryComplete();
            }

            @Override
            public void onNewPurchase(Purchase purchase) {
                billingListener.onPurchaseSuccess(purchase);
            }

            @Override
            public void onNoPurchases() {
                billingListener.onQueryComplete();
            }
        });
    }

    /**
     * Checks the account's purchases for the settings page: each owned one goes to
     * onPurchaseGranted; none, or a failed query, ends in onCheckFailed.
     */
    public void queryPurchases(final BillingListener billingListener) {
        // Both kinds of owned purchase map to onPurchaseGranted; onCheckFailed follows an empty or
        // null subscription list, even when in-app purchases were granted.
        queryPurchases(new PurchaseListener() {
            @Override
            public void onPurchased(Purchase purchase) {
                billingListener.onPurchaseGranted(purchase);
            }

            @Override
            public void onNewPurchase(Purchase purchase) {
                billingListener.onPurchaseGranted(purchase);
            }

            @Override
            public void onNoPurchases() {
                billingListener.onCheckFailed();
            }

            // The query never raises onError; it arrives only from the constructor's update
            // listener while this adapter is still the shared listener.
            @Override
            public void onError(int code) {
                billingListener.onCheckFailed();
            }
        });
    }
}
