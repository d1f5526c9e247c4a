/*
 * Holds a flat set of public static strings: preference and analytics keys, asset paths, status
 * and error messages, Compose trace labels, text fragments and color codes. The fields are not
 * final, so any code may reassign one and every later reader sees the new value. TryItAdapter
 * reads darkColorHex as the color of its title text.
 */
package app.permission.strings;

public class StringConstants {
    
	public static String zzfKey = "zzf";
	public static String fireFstName = "fire-fst";
	public static String fireGlobalName = "fire-global";
	public static String durationMsKey = "durationMs";
	public static String langKey = "lang";
	public static String bodyTagKey = "body_tag";
	public static String trackingUrlsKey = "tracking_urls_and_actions";
	public static String accountNameKey = "accountName";
	public static String batteryLevelKey = "battery_level";
	public static String bitRatesBpsKey = "bitRatesBps";
    
	/**
	 * Asset paths are relative and use forward slashes, the same character as pathSeparator below.
	 */
	public static String template4Path = "templates/img_number_18/template4.json";
	public static String s02CurvePath = "filter/acv/s/s02.acv";
	public static String toasterCurvePath = "filter/curves/acv/Toaster.acv";
	public static String morningValue = "MORNING";
	public static String stickersPath = "stickers/";
	public static String pinkColor = "pink";
	public static String hueAdjustKey = "hueAdjust";
	public static String template85Path = "templates/img_number_3/template85.json";
    
	/**
	 * Ends with a colon and a space so that a detail can be appended directly after it.
	 */
	public static String ifdLoopWarning = "Stop reading file since re-reading an IFD may cause an infinite loop: ";
	public static String reentrantCompositionMessage = "Reentrant composition is not supported";
    
	public static String defaultValue = "DEFAULT";
	public static String soundClipLabel = "Sound Clip";
	public static String cmpSuffix = "_cmp";
	public static String nestedBundleWarning = "Nested Bundle parameters are not allowed; discarded. event name, param name, child param name";
	public static String typeT = "T";
	public static String invalidValueTypeMessage = "Invalid value type";
	public static String interceptorNullMessage = "interceptor == null";
	public static String int32ListType = "INT32_LIST";
	public static String uint64ListType = "UINT64_LIST";
	public static String itemTouchHelperName = "ItemTouchHelper";
	public static String h2PriorKnowledgeName = "H2_PRIOR_KNOWLEDGE";
	public static String rewardedAdClassName = "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd";
    
    //compose ui trace strings
	public static String rippleAlphaTrace = "androidx.compose.material3.CompatRippleTheme.rippleAlpha (Ripple.kt:248)";
	public static String compositionLocalsTrace = "androidx.compose.ui.platform.ProvideAndroidCompositionLocals.<anonymous> (AndroidCompositionLocals.android.kt:131)";
    
    //misc
	public static String closeBrace = "}";
	public static String emptyString = "";
	public static String thisPlaceholder = "<this>";
	/**
	 * This and the next fragment start with a comma and a space, so they fit after earlier fields
	 * in a joined text. This one leaves its single quote open for the value that follows.
	 */
	public static String hideFieldPrefix = ", hide='";
	public static String firelogEventTypeLabel = ", firelogEventType=";
	public static String pathSeparator = "/";
    
    //color hex codes
	public static String darkColorHex = "#151616";
	/**
	 * Eight hex digits, which Color.parseColor reads as alpha first, then red, green and blue.
	 */
	public static String translucentColorHex = "#fff5f57a";
    
	public static String hdQuality = "hd";
	public static String fragmentStateManagerKey = "fragmentStateManager";
}
