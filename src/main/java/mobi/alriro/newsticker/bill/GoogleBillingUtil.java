/*
 * Wraps the Play Billing client as a process-wide singleton, keeping the client, its builder and
 * three callback listeners in static fields. The intended order is getInstance, which clears every
 * listener, then the chained listener setters, then build, which creates the client once and
 * starts connecting. Queries and purchases go through startConnection, which returns true only
 * when the client is already ready; otherwise it starts an asynchronous connection and the request
 * is not carried out, so callers retry after onSetupSuccess. Results come back through
 * MySkuDetailsResponseListener, MyPurchasesUpdatedListener and MyConsumeResponseListener, and
 * in-app items can be consumed on their own when isAutoConsumeAsync is set.
 */
package mobi.alriro.newsticker.bill;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.GoogleApiAvailability;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoogleBillingUtil {

	private static final String TAG = "GoogleBillingUtil";

	//BillingType：订阅
	public static final String BILLING_TYPE_SUBS = BillingClient.SkuType.SUBS;
	//BillingType：应用内
	public static final String BILLING_TYPE_INAPP = BillingClient.SkuType.INAPP;
	//subscribeItemForMobile：月
	public final static String SUB_MONTH = "fotocollage_subscribe_month";
	//subscribeItemForMobile：年
	public final static String SUB_YEAR = "fotocollage_subscribe_year";

	//构建者
	private static BillingClient.Builder builder;
	//请求结束监听器
	private static OnQueryFinishedListener mOnQueryFinishedListener;
	//购买结束监听器
	private static OnPurchaseFinishedListener mOnPurchaseFinishedListener;
	//设置结束监听器
	private static OnStartSetupFinishedListener mOnStartSetupFinishedListener;
	/**
	 * 应用内商品价格查询
	 */
	public static String[] inAppSKUS = {StickerBuyHelp.StickerBuykey,
												StickerBuyHelp.NeonBuykey,
												StickerBuyHelp.Easterkey,
												StickerBuyHelp.Flowerkey,
												StickerBuyHelp.Lovekey,
												StickerBuyHelp.Halloween,
												StickerBuyHelp.Funnyface,
												StickerBuyHelp.Yummy,
												StickerBuyHelp.Goldenlove,
												StickerBuyHelp.Love3,
												StickerBuyHelp.Strangestory,
												StickerBuyHelp.Girlboss,
												StickerBuyHelp.Xmasfonts,
												StickerBuyHelp.Brush_Tatoo,
												StickerBuyHelp.Brush_Wing,
												StickerBuyHelp.BgAutumn,
												StickerBuyHelp.BgChristmas,
												StickerBuyHelp.BgFood,
												StickerBuyHelp.BgGreenLove,
												StickerBuyHelp.BgHalloween,
												StickerBuyHelp.BgKouhong,
												StickerBuyHelp.BgJapan,
												StickerBuyHelp.BgYellow,
												StickerBuyHelp.FrameMerrychristmas,
												StickerBuyHelp.FrameBirthday,
												StickerBuyHelp.FrameGoodmorning,
												StickerBuyHelp.FrameNewyear,
												"fotocollage_noads",
												"collagemaker_noads",
												"youcollage_noads",
												"photoeditor_noads",
												"insquare_noads"



	};
	//订阅商品sku
	public static String[] subsSKUS = {SUB_MONTH, SUB_YEAR};
	/**
	 * Stays null when Play services are unavailable at build time, and every public operation
	 * checks for that first.
	 */
	private static BillingClient mBillingClient;
	private static final GoogleBillingUtil mGoogleBillingUtil = new GoogleBillingUtil();
	//是否自动消费
	private boolean isAutoConsumeAsync = false;

	private GoogleBillingUtil() {
	}
    
	/**
	 * 获取当前类的实例
	 *
	 * @return
	 */
	public static GoogleBillingUtil getInstance() {
		//除掉所有监听器
		cleanListener();
		// Listeners set before this call are wiped, so setters have to be chained after it.
		return mGoogleBillingUtil;
	}

	/**
	 * 构建BillingClient
	 */
	public GoogleBillingUtil build(Context context) {
		//双重检查法验证构建者
		if (mBillingClient == null) {
			// The second null check inside the lock keeps two threads that race past the first
			// check from each building a client.
			synchronized (mGoogleBillingUtil) {
				if (mBillingClient == null) {
					//如果google服务可用
					if (isGooglePlayServicesAvailable(context)) {
						builder = BillingClient.newBuilder(context);
						mBillingClient = builder.setListener(
								//创建一个新购买更新监听器
								mGoogleBillingUtil.new MyPurchasesUpdatedListener()).build();
					}
				} else {
					// If the client already exists, only the builder's listener is replaced with a
					// fresh update listener.
					builder.setListener(
							//创建一个新购买更新监听器
							mGoogleBillingUtil.new MyPurchasesUpdatedListener());
				}
			}
		} else {
			builder.setListener(
					//创建一个新购买更新监听器
					mGoogleBillingUtil.new MyPurchasesUpdatedListener());
		}

		// Connection is attempted on every build call, even when the client was already built
		// before.
		synchronized (mGoogleBillingUtil) {
			mGoogleBillingUtil.startConnection();
		}
		return mGoogleBillingUtil;
	}

	/**
	 * 开始连接
	 */
	public boolean startConnection() {
		//如果连接器为null
		if (mBillingClient == null) {
			return false;
		}
		//如果连接器没有准备好
		if (!mBillingClient.isReady()) {
			//开始连接，先使用设置监听器
			mBillingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(int responseCode) {
					if (responseCode == BillingClient.BillingResponse.OK) {
						//如果设置监听器不为null，则设置成功
						if (mOnStartSetupFinishedListener != null) {
							mOnStartSetupFinishedListener.onSetupSuccess();
						}
					} else {
						//如果设置监听器不为null，则设置失败
						if (mOnStartSetupFinishedListener != null) {
							mOnStartSetupFinishedListener.onSetupFail(responseCode);
						}
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
					//如果设置监听器不为null，则设置失败
					if (mOnStartSetupFinishedListener != null) {
						mOnStartSetupFinishedListener.onSetupError();
					}
				}
			});
			// Returning false even though a connection was just started means the current request
			// is skipped; its outcome arrives later through mOnStartSetupFinishedListener.
			return false;
		}
		return true;
	}

	/**
	 * 查询应用内商品
	 */
	public void queryInventoryInApp() {
		queryInventory(BILLING_TYPE_INAPP); //查询应用内商品
	}

	/**
	 * 查询订阅
	 */
	public void queryInventorySubs() {
		queryInventory(BILLING_TYPE_SUBS); //查询订阅商品
	}

	/**
	 * 查询陈列
	 *
	 * @param skuType 接口类型
	 */
	private void queryInventory(final String skuType) {
		//执行服务请求
		executeServiceRequest(new Runnable() {
			@Override
			public void run() {
				//如果连接器为null
				if (mBillingClient == null) {
					// Reached only if the client was cleared, for example by endConnection,
					// between the readiness check and this run.
					KLog.e();
					//如果请求结束监听器不为null，则请求失败
					if (mOnQueryFinishedListener != null) {
						mOnQueryFinishedListener.onQueryError(); //查询失败
					}
					return;
				}
				//存放商品sku的集合
				List<String> skuList = new ArrayList<>();
				// Any skuType other than these two leaves the list empty, and the query is still
				// sent.
				if (skuType.equals(BILLING_TYPE_INAPP)) {
					//添加所有应用内商品sku
					Collections.addAll(skuList, inAppSKUS);
				} else if (skuType.equals(BILLING_TYPE_SUBS)) {
					//添加所有订阅商品sku
					Collections.addAll(skuList, subsSKUS);
				}
				//查询商品参数
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
				//设置商品集合和对应的商品类型
				params.setSkusList(skuList).setType(skuType);
				//异步查询商品
				mBillingClient.querySkuDetailsAsync(params.build(), new MySkuDetailsResponseListener(mOnQueryFinishedListener, skuType));
			}
		});
	}

	/**
	 * 购买商品
	 *
	 * @param sku 商品sku
	 */
	public void purchaseInApp(Activity activity, String sku) {
		// The sku should be one of inAppSKUS; getSkuType uses that list later to decide whether to
		// auto-consume.
		purchase(activity, sku, BILLING_TYPE_INAPP); //购买应用内商品
	}

	/**
	 * 购买订阅商品
	 *
	 * @param sku 商品sku
	 */
	public void purchaseSubs(Activity activity, String sku) {
		purchase(activity, sku, BILLING_TYPE_SUBS); //购买订阅商品
	}

	/**
	 * 购买
	 *
	 * @param sku      商品sku
	 * @param skuType  商品类型
	 * @param activity activity
	 */
	private void purchase(Activity activity, String sku, String skuType) {
		//如果连接器为null
		if (mBillingClient == null) {
			//如果购买监听结束器不为null，则购买失败
			if (mOnPurchaseFinishedListener != null) {
				mOnPurchaseFinishedListener.onPurchaseError(); //购买失败
			}
			return;
		}
		//如果开始连接成功
		if (startConnection()) {
			// The purchase is launched only when the client is already ready; otherwise
			// startConnection has just started reconnecting and the caller gets onPurchaseError
			// instead.
			BillingFlowParams flowParams = BillingFlowParams.newBuilder().
					setSku(sku).setType(skuType).build();
			//执行购买
			mBillingClient.launchBillingFlow(activity, flowParams);
		} else {
			//购买失败
			if (mOnPurchaseFinishedListener != null) {
				KLog.e();
				mOnPurchaseFinishedListener.onPurchaseError(); //购买失败
			}
		}
	}

	/**
	 * 商品异步消费
	 */
	public void consumeAsync(String purchaseToken) {
		//如果连接器为null
		if (mBillingClient == null) {
			// With no client the token is left unconsumed and nothing is reported.
			return;
		}
		//根据购买凭证异步消费
		mBillingClient.consumeAsync(purchaseToken, new MyConsumeResponseListener());
	}

	/**
	 * 查询应用内已经购买过的商品
	 */
	public List<Purchase> queryPurchasesInApp() {
		return queryPurchases(BILLING_TYPE_INAPP); //查询已经购买的商品
	}

	/**
	 * 查询已经购买的订阅商品
	 */
	public List<Purchase> queryPurchasesSubs() {
		return queryPurchases(BILLING_TYPE_SUBS); //查询已经购买的订阅商品
	}

	/**
	 * 查询已经购买过的商品
	 *
	 * @param skuType 商品类型
	 * @return List<Purchase>
	 */
	private List<Purchase> queryPurchases(String skuType) {
		if (mBillingClient == null) {
			// Callers have to handle null, which is returned when there is no client, when the
			// client was not ready (a connection is then started), or when the response is not OK.
			return null;
		}
		//如果连接器没有准备好
		if (!mBillingClient.isReady()) {
			startConnection();
		} else {
			Purchase.PurchasesResult result = mBillingClient.queryPurchases(skuType);
			if (result != null && result.getResponseCode() == BillingClient.BillingResponse.OK) {
				List<Purchase> purchases = result.getPurchasesList();
				//如果自动消费
				if (isAutoConsumeAsync && purchases != null) {
					for (Purchase purchase : purchases) {
						//如果是应用内商品类型
						if (skuType.equals(BILLING_TYPE_INAPP)) {
							consumeAsync(purchase.getPurchaseToken());
						}
					}
				}
				return purchases;
			}
		}
		return null;
	}

	/**
	 * 获取订阅 购买项 的 数量
	 *
	 * @return
	 */
	public int getPurchasesSizeSubs() {
		List<Purchase> purchases = queryPurchasesSubs();
		// -1 means the purchases could not be read, which is different from 0 subscriptions owned.
		int purchasesSize = -1;
		if (purchases != null) {
			purchasesSize = purchases.size();
		}
		return purchasesSize;
	}

	/**
	 * 根据订阅sku返回 与服务器交互 的普通 数组 中的位置
	 *
	 * @param sku
	 * @return position
	 */
	public int getSubsPositionBySku(String sku) {
		return getPositionBySku(sku, BILLING_TYPE_SUBS);
	}

	/**
	 * 根据应用内sku返回 与服务器交互 的普通 数组 中的位置
	 *
	 * @param sku
	 * @return position
	 */
	public int getInAppPositionBySku(String sku) {
		return getPositionBySku(sku, BILLING_TYPE_INAPP);
	}

	/**
	 * 根据 sku 和 商品类型返回 与服务器交互 的普通 数组 中的位置
	 *
	 * @param sku   商品sku
	 * @param skuType  商品类型
	 * @return position
	 */
	private int getPositionBySku(String sku, String skuType) {
		// The index follows array order: "fotocollage_noads" sits at 27 in inAppSKUS, SUB_YEAR at
		// 1 in subsSKUS, and a sku that is not listed gives -1.
		int position = 0;
		//如果是应用内商品类型
		if (skuType.equals(BILLING_TYPE_INAPP)) {
			for (String item : inAppSKUS) {
				if (item.equals(sku)) {
					return position;
				}
				position++;
			}
		} else if (skuType.equals(BILLING_TYPE_SUBS)) {
			for (String item : subsSKUS) {
				if (item.equals(sku)) {
					return position;
				}
				position++;
			}
		}
		return -1;
	}

	/**
	 * 执行服务请求
	 *
	 * @param runnable runnable类
	 */
	private void executeServiceRequest(Runnable runnable) {
		// When the client is not ready the runnable is dropped rather than queued.
		if (startConnection()) {
			runnable.run();
		}
	}

	/**
	 * 获取订阅项中对应position 的 sku
	 *
	 * @return sku
	 */
	public String getSubsSkuByPosition(int position) {
		// Out-of-range positions, including -1 from getPositionBySku, give null instead of an
		// exception.
		if (position < 0 || position >= subsSKUS.length) {
			return null;
		} else {
			return subsSKUS[position];
		}
	}

	/**
	 * 根据position获取应用内商品sku
	 *
	 * @param position 商品索引
	 * @return sku
	 */
	public String getInAppSkuByPosition(int position) {
		if (position < 0 || position >= inAppSKUS.length) {
			return null;
		}

		return inAppSKUS[position];
	}

	/**
	 * 是否自动消费
	 *
	 * @return
	 */
	public boolean isAutoConsumeAsync() {
		return isAutoConsumeAsync;
	}

	/**
	 * 传入sku获取 商品类型
	 *
	 * @param sku
	 * @return
	 */
	private String getSkuType(String sku) {
		// In-app is checked first, so a sku listed in both arrays is treated as in-app.
		List<String> stringInApp = Arrays.asList(inAppSKUS);
		if (stringInApp.contains(sku)) {
			return BillingClient.SkuType.INAPP;
		}
		List<String> stringSubs = Arrays.asList(subsSKUS);
		if (stringSubs.contains(sku)) {
			return BillingClient.SkuType.SUBS;
		}
		return null;
	}

	/**
	 * 判断google服务是否可用
	 *
	 * @param context 上下文
	 * @return boolean
	 */
	public static boolean isGooglePlayServicesAvailable(Context context) {
		//获取google  api实例
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		if (googleApiAvailability != null) {
			//如果google服务可用，返回0
			return googleApiAvailability.isGooglePlayServicesAvailable(context) == 0;
		}
		return false;
	}

	/**
	 * 设置商品请求监听器
	 *
	 * @param listener OnQueryFinishedListener
	 */
	public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
		mOnQueryFinishedListener = listener;
		return mGoogleBillingUtil;
	}

	/**
	 * 设置购买监听器
	 *
	 * @param listener OnPurchaseFinishedListener
	 */
	public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
		mOnPurchaseFinishedListener = listener;
		return mGoogleBillingUtil;
	}

	/**
	 * 获取开始设置监听器
	 *
	 * @return OnStartSetupFinishedListener
	 */
	public OnStartSetupFinishedListener getOnStartSetupFinishedListener() {
		return mOnStartSetupFinishedListener;
	}

	/**
	 * 设置开始设置监听器
	 *
	 * @param listener OnStartSetupFinishedListener
	 */
	public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
		mOnStartSetupFinishedListener = listener;
		return mGoogleBillingUtil;
	}

	/**
	 * 判断连接器是否准备好
	 *
	 * @return boolean
	 */
	public boolean isReady() {
		// Unlike startConnection, this only reads the state and never starts a connection.
		return mBillingClient != null && mBillingClient.isReady();
	}

	/**
	 * 设置是否可以自动消费类实例（自动消费仅支持应用内商品）
	 *
	 * @param isAutoConsume 是否自动消费
	 */
	public void setIsAutoConsumeAsync(boolean isAutoConsume) {
		// Only in-app items are consumed automatically; subscription purchases are never consumed.
		isAutoConsumeAsync = isAutoConsume;
	}

	/**
	 * 清除所有监听器
	 */
	public static void cleanListener() {
		// The query listener already captured by a pending MySkuDetailsResponseListener is not
		// affected.
		mOnPurchaseFinishedListener = null;
		mOnQueryFinishedListener = null;
		mOnStartSetupFinishedListener = null;
		if (builder != null) {
			builder.setListener(null);
		}
	}

	/**
	 * 断开连接
	 */
	public static void endConnection() {
		// If the client exists but is not ready, it is neither ended nor cleared, so build will
		// not create a new one.
		if (mBillingClient != null && mBillingClient.isReady()) {
			mBillingClient.endConnection();
			mBillingClient = null;
		}
	}

	/**
	 * 商品请求结束监听器
	 */
	public interface OnQueryFinishedListener {
		/**
		 * 商品请求回调成功
		 *
		 * @param skuType    商品类型
		 * @param skuDetails 商品细节
		 */
		void onQuerySuccess(String skuType, List<SkuDetails> skuDetails);

		/**
		 * 查询回调失败
		 */
		void onQueryFail(int errorType);

		/**
		 * 提供给开发者自己重写的 商品返回方法
		 */
		void onQueryError();
	}

	/**
	 * 购买结束监听器
	 */
	public interface OnPurchaseFinishedListener {
		/**
		 * 购买回调成功
		 *
		 * @param purchases
		 */
		void onPurchaseSuccess(List<Purchase> purchases);

		/**
		 * 购买返回失败
		 *
		 * @param errorType
		 */
		void onPurchaseFail(int errorType);

		/**
		 * 提供给开发者自己重写的 购买回调失败的 方法
		 */
		void onPurchaseError();
	}

	/**
	 * 开始执行设置 监听器
	 */
	public interface OnStartSetupFinishedListener {
		/**
		 * 设置成功
		 */
		void onSetupSuccess();

		/**
		 * 设置出错
		 * 提供给开发者自己重写的 设置失败的 方法
		 */
		void onSetupError();

		/**
		 * 设置失败
		 *
		 * @param errorType 错误码
		 */
		void onSetupFail(int errorType);
	}

	/**
	 * sku是否存在返回监听类
	 */
	private class MySkuDetailsResponseListener implements SkuDetailsResponseListener {

		/**
		 * Own copy of the query listener, taken when the query was sent, which hides the static
		 * field of the same name.
		 */
		private OnQueryFinishedListener mOnQueryFinishedListener;
		private String skuType = "";

		/**
		 * @param onQueryFinishedListener 查询商品信息监听类
		 */
		public MySkuDetailsResponseListener(OnQueryFinishedListener onQueryFinishedListener, String skuType) {
			this.mOnQueryFinishedListener = onQueryFinishedListener;
			this.skuType = skuType;
		}

		@Override
		public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
			//如果开发者没设置接口
			if (mOnQueryFinishedListener == null) {
				KLog.e(TAG, "警告:接收到查询商品回调，但查询商品接口为Null，请设置购买接口。eg:setOnQueryFinishedListener()");
				return;
			}
			// A null list is treated as a failure even when the response code is OK.
			if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
				mOnQueryFinishedListener.onQuerySuccess(skuType, skuDetailsList);
			} else {
				mOnQueryFinishedListener.onQueryFail(responseCode);
			}
		}
	}

	/**
	 * 购买更新监听类
	 */
	private class MyPurchasesUpdatedListener implements PurchasesUpdatedListener {
		@Override
		public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
			//购买监听器为null
			if (mOnPurchaseFinishedListener == null) {
				KLog.e(TAG, "警告:接收到购买回调，但购买商品接口为Null，请设置购买接口。eg:setOnPurchaseFinishedListener()");
				return;
			}
			if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
				//如果是自动消费
				if (isAutoConsumeAsync) {
					for (Purchase purchase : purchases) {
						String purchaseSKU = purchase.getSku();
						if (purchaseSKU != null) {
							String skuType = getSkuType(purchaseSKU);
							// Purchases whose sku is in neither array give a null type and are
							// never consumed.
							if (skuType != null && skuType.equals(BillingClient.SkuType.INAPP)) {
								mGoogleBillingUtil.consumeAsync(purchase.getPurchaseToken());
							}
						}
					}
				}
				mOnPurchaseFinishedListener.onPurchaseSuccess(purchases); //购买成功
			} else {
				mOnPurchaseFinishedListener.onPurchaseFail(responseCode); //购买失败
			}
		}
	}

	/**
	 * 消费响应监听类
	 */
	private class MyConsumeResponseListener implements ConsumeResponseListener {
		@Override
		public void onConsumeResponse(int responseCode, String s) {
			if (responseCode == BillingClient.BillingResponse.OK) {
				KLog.e("商品已被消费");
			}
		}
	}

}
