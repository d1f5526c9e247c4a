/*
 * Holds a further set of compile-time string constants in a singleton object: log prefixes, keys,
 * SQL fragments, colour codes and format patterns, none of them computed or changed at run time.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.core.strings

object GpuCoreStrings {
    const val colorDrawableType = "COLOR_DRAWABLE_TYPE"
    const val pathSeparator = "/"
    const val removingViewLog = "SpecialEffectsController: Removing view "
    const val encodedToken = "GXWy8XF3vIml3_MfnmSmyuKBpT3B0dWbHRR_4cgq-gA"
    const val notifCompatTag = "NotifCompat"
    const val stringType = "STRING"
    const val internalShowError = "INTERNAL_SHOW_ERROR"
    const val nativeCanvasKey = "nativeCanvas"
    const val showableImpressionType = "showable_impression_type"
    const val importanceSeparator = ", importance="
    const val updateMaterialName = "updateMaterial"
    const val outOfBoundsCode = "OUT_OF_BOUNDS"
    const val maxAgePrefix = "max-age="
    const val getLongMethod = "getLong"
    const val floatCastError = "null cannot be cast to non-null type kotlin.Float"
    const val getAdSizeThreadError = "getAdSize must be called on the main UI thread."
    const val elSuffix = "_el"
    /**
     * Opens with a space and AND, so it only fits after an existing WHERE condition; the NOT LIKE
     * pattern with the % wildcard drops any row whose _data value ends in .gif.
     */
    const val excludeGifClause = " AND (_data NOT LIKE '%.gif') "
    /**
     * Each colour here is a # followed by six hex digits with no alpha pair.
     */
    const val colorHexBeige = "#d5c391"
    const val errorCodeKey = "errorCode"
    const val camera1NoByteSourceError = "CAMERA1_SOURCE_NO_BYTE_SOURCE_FOUND_ERROR"
    const val bannerType = "banner"
    const val colorHexOlive = "#A99D46"
    const val filenameSuffix = " filename"
    const val folkloreFilterName = "Folklore"
    const val localUriHandlerName = "LocalUriHandler"
    /**
     * Takes a single %s, so formatting it needs exactly one argument, the redirect target.
     */
    const val redirectFormat = "Following redirect to: %s"
    const val customMethodName = "CustomMethod"
    /**
     * The %1$s and %2$s values land inside quotes and %3$d does not, so the third argument must be
     * an integer and the first two become quoted string contents.
     */
    const val postMessageScript = "window.postMessage({'paw_id': '%1\$s', 'error': '%2\$s', 'sdk_ttl_ms': %3\$d}, '*');"
    const val instantAppsRuntimeClass = "com.google.android.instantapps.supervisor.InstantAppsRuntime"
    const val doubleZero = "00"
    const val threeString = "3"
    const val gmsMeasurementPackage = "com.google.android.gms.measurement"
    const val lemoPb2Format = "LEMO_PB2"
    /**
     * The three %s slots fill in order: with the arguments name, 2 and 1 it reads "name operation
     * requires 2 parameters found 1".
     */
    const val operationParamsError = "%s operation requires %s parameters found %s"
    const val errorDomainSeparator = ". ErrorDomain = "
    const val ljKey = "lj"
    const val colorHexBrown = "#3e3129"
    const val giftType = "gift"
    const val emptyString = ""
    const val gmsPackage = "com.google.android.gms"
    const val rangeHeader = "Range"
    const val chainTaskName = "chainTask"
    const val imageQualityLoadEvent = "ON_DEVICE_IMAGE_QUALITY_ANALYSIS_LOAD"
    /** The fonts folder under the app's files folder, as AppConfig.loadTypefaceCached reads it. */
    const val fontPathPart = "/fonts/"
}
