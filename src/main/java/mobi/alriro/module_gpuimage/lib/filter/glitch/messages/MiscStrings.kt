/*
 * Gathers unrelated string literals as compile-time constants in a singleton object with no
 * methods or state. Each value is inlined where it is read, so callers see a changed value only
 * after they are recompiled. Many entries are prefixes or separators that callers join with a
 * variable part, so their spaces, colons and brackets are part of the text that gets built.
 */
package mobi.alriro.module_gpuimage.lib.filter.glitch.messages

object MiscStrings {
    const val openParenthesis = "("
    const val contextNullMessage = "context cannot be null"
    const val aesGcmSivParamsPrefix = "AesGcmSiv Parameters (variant: "
    const val serviceIntentDeliveryError = "Error while delivering the message to the serviceIntent"
    const val geoKey = "geo"
    const val networkStatePermissionLog = "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor"
    const val integerType = "INTEGER"
    const val hbsHrvTag = "hbs-hrv"
    /**
     * Ends in a colon and a space, so the offending scheme can be appended straight after it;
     * negativeSizeMessage follows the same pattern for the size.
     */
    const val unexpectedSchemeMessage = "unexpected scheme: "
    const val missingLevelMessage = "Level parameter missing from volume video GMSG."
    const val adStorageConsent = "AD_STORAGE"
    const val serviceUuid = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
    const val invalidNodeDepthMessage = "invalid node depth"
    const val adWebViewNullMessage = "AdWebView is null"
    const val paidUserOptionKey = "paidv2_user_option_android"
    const val actionScrollForward = "ACTION_SCROLL_FORWARD"
    const val zzeTag = "zze"
    const val paragraphTag = "<paragraph>"
    const val appSetIdError = "Failed to get app set ID due to an internal error. Please try again later."
    const val versionString = "7.99"
    const val urlKey = "url"
    /**
     * A separator for a toString-style listing. It names a different key after the comma than
     * MATRIX_TRANSLATE_LABEL below, so the two are not interchangeable.
     */
    const val matrixTranSeparator = ", matrixTran="
    const val latitudeLabel = "xyz: latitude="
    const val feedbackTitle = "Feedback to ExampleApp"
    const val iconStreamCloseError = "Error closing icon stream for "
    const val alphaKey = "alpha"
    /**
     * Starts with a space because a class name is joined in front of it.
     */
    const val defaultConstructorMessage = " must have default constructor in order to be automatically recreated"
    const val emptyClickMessage = "Click string is empty, not proceeding."
    const val wordIteratorCastError = "null cannot be cast to non-null type androidx.compose.ui.platform.AccessibilityIterators.WordTextSegmentIterator"
    const val vttMimeType = "application/x-mp4-vtt"
    const val rightCenterAlignment = "RIGHT_CENTER"
    /**
     * The leading newline puts this note on its own line under whatever message it is appended to.
     */
    const val inputStreamBuggyMessage = "\nThe InputStream implementation is buggy."
    const val firstPartyPurchaseKey = "IS_FIRST_PARTY_PURCHASE"
    const val expActivateEvent = "_exp_activate"
    const val subcomposeLambdaTrace = "androidx.compose.ui.layout.ComposableSingletons\$SubcomposeLayoutKt.lambda-1.<anonymous> (SubcomposeLayout.kt:473)"
    const val adManagerConsent = "AD_MANAGER"
    const val googleTcKey = "google.c.a.tc"
    const val triggeredTimestampKey = "triggered_timestamp"
    const val metadataLoaderNullMessage = "metadataLoader cannot be null."
    const val framesKey = "frames"
    /**
     * Closes one brace group and opens another, so the caller must add a final closing brace to
     * balance the text.
     */
    const val finalStateSeparator = "} {finalState = "
    const val healthMonitorCountKey = "health_monitor:count"
    const val unknownValue = "unknown"
    const val zzzTag = "zzz"
    const val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    /**
     * Left open after VALUES(, so the caller must append the column values and the closing
     * parenthesis; OR IGNORE makes SQLite skip a row that breaks a uniqueness constraint instead
     * of failing.
     */
    const val insertModificationLogSql = "INSERT OR IGNORE INTO room_table_modification_log VALUES("
    const val leftAlignment = "left"
    const val negativeSizeMessage = "negative size: "
    const val spaceSeparator = " "
    const val outputPrefixParseError = "Unable to parse OutputPrefixType: "
    const val firstFrameMetricsLabel = "VideoMetricsMixin first frame"
    const val completionKey = "completion"
    const val shapePathPrefix = "ShapePath{name="
    const val MATRIX_TRANSLATE_LABEL = ", matrixTranslate="
}
