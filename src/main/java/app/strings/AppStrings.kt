/*
 * Holds one shared set of string constants for the rest of the program: messages, keys, labels,
 * tags and a pattern, kept as fields of a single object. Each field is a mutable @JvmField, so
 * Java callers see it as a plain field with no getter, and a value assigned anywhere at runtime is
 * seen by every later reader.
 */
package app.strings

/**
 * 应用字符串常量
 */
object AppStrings {

    @JvmField var bindingFailedMessage = "binding to the service failed"
    @JvmField var comma = ","
    @JvmField var connectedState = "CONNECTED"
    @JvmField var adUnitId = "ca-app-pub-0000000000000000/0000000000"
    /** Not in the first commit: an ad unit id that is not known. */
    @JvmField var fotoSliderNativeSaveId = ""
    @JvmField var firebaseIidExecutorName = "firebase-iid-executor"
    @JvmField var isColdCallKey = "isColdCall"
    @JvmField var oldAbsinthShotKey = "OLD_ABSINTH_SHOT"
    @JvmField var bytesNullMessage = "bytes == null"
    @JvmField var startColorKey = "startcolor"
    /**
     * The leading and trailing spaces are part of the value, so it can be joined between other
     * text without adding spaces.
     */
    @JvmField var byteCountLabel = " byteCount: "
    @JvmField var fewerEntriesRemovedMessage = "Fewer entries removed from local database than expected"
    @JvmField var unknownShapeTypeMessage = "Unknown shape type "
    @JvmField var musicalName = "Musical"
    @JvmField var onDeviceFaceMeshLogEventName = "aggregatedOnDeviceFaceMeshLogEvent"
    /**
     * The backslash escapes Kotlin's string template, so the stored text contains a literal dollar
     * sign.
     */
    @JvmField var parentHandleVolatileName = "_parentHandle\$volatile"
    @JvmField var bitmapWidthMessage = "bmp.getWidth()  "
    @JvmField var zzcName = "zzc"
    @JvmField var responseCodeLabel = ", responseCode="
    @JvmField var firebaseMessagingTag = "FirebaseMessaging"
    @JvmField var italicName = "italic"
    @JvmField var runInForegroundKey = "run_in_foreground"
    @JvmField var addFontWeightStyleName = "addFontWeightStyle"
    /**
     * The trailing space is part of the prefix.
     */
    @JvmField var checkboxEmptyPrefix = "[ ] "
    @JvmField var valueKey = "value"
    @JvmField var nName = "n"
    @JvmField var seName = "se"
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var contentLengthKey = "content-length"
    @JvmField var appOpenAdFailureTag = "AppOpenAdLoader.onFailure"
    @JvmField var notFullyAttachedMessage = "View should be fully attached to be ignored"
    /**
     * The hour group is optional and the last separator may be a colon or a dot: "1:02:03.04"
     * gives groups 1, 02, 03, 04, while "02:03.04" leaves group 1 null and gives 02, 03, 04.
     */
    @JvmField var timecodePattern = "(?:(\\d+):)?(\\d+):(\\d+)[:.](\\d+)"
    @JvmField var trailersName = "Trailers"
    @JvmField var mvhdName = "mvhd"
    @JvmField var nullName = "NULL"
}
