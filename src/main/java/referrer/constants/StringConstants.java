/*
 * Holds unrelated string values used across the program: color hex codes, keys, log and error
 * messages, format patterns and labels. Every field is public, static and not final, so any code
 * reads it by class name and can also reassign it at runtime.
 */
package referrer.constants;

public class StringConstants {
    /**
     * Six-digit #RRGGBB color; translucentBlackHex below has eight digits, #AARRGGBB, so its
     * leading bb is alpha 187 of 255.
     */
    public static String slateBlueHex = "#6791A0";
    public static String implKey = "impl";
    public static String featureCheckError = "Failed to complete the task of features availability check";
    public static String rewardedAdLogMessage = "Show rewarded ad from adapter.";
    /**
     * Same text as the platform's Intent.EXTRA_STREAM key.
     */
    public static String extraStreamKey = "android.intent.extra.STREAM";
    public static String translucentBlackHex = "#bb000000";
    public static String noPrimitiveClassError = "No input primitive class for ";
    public static String onClearFocusForOwnerName = "onClearFocusForOwner";
    public static String debugGetWidthLabel = "getWidth():";
    public static String shareBackHomeLabel = "[Share] Back Home";
    public static String shapeImagePath = "shape/res/03.png";
    public static String greenHex = "#00B598";
    public static String sessionIdWarning = "Unable to add new SessionId to the Network Trace. Continuing without it.";
    public static String nineString = "9";
    public static String zzfName = "zzf";
    public static String classLoaderFieldName = "sClassLoader";
    public static String middleKey = "middle";
    public static String optionsKey = "options";
    public static String zzfKey = "zzf";
    /**
     * Ends with a comma and space, so text appended after it reads as a comma-separated list.
     */
    public static String onlyIfCachedDirective = "only-if-cached, ";
    public static String jsEngineError = "Unable to create JS engine reference.";
    public static String failureKey = "failure";
    public static String interstitialKey = "interstitial";
    public static String lookup15Key = "LOOKUP_15";
    public static String replaceMode = "REPLACE";
    public static String startActivityKey = "start_activity_key";
    public static String playerIdKey = "playerId";
    public static String persistFlagsClientKey = "persistFlagsClient";
    public static String fieldNameZzaF = "zzaF";
    /**
     * String.format pattern whose placeholders take a string, an integer and a string, in that
     * order.
     */
    public static String byteStringFormat = "<ByteString@%s size=%d contents=\"%s\">";
    /**
     * Starts with its separator, so it goes between a preceding value and the locale.
     */
    public static String localeSeparator = ", locale=";
    public static String colorTealHex = "#00b1cf";
    public static String textKey = "Text";
    public static String byteStringTooLongError = "ByteString would be too long: ";
    /**
     * SimpleDateFormat pattern: short weekday, day-month abbreviation-year, 24-hour time joined by
     * hyphens, then time zone.
     */
    public static String dateTimeFormat = "EEE dd-MMM-yyyy HH-mm-ss z";
    public static String closeParen = ")";
    public static String assumedMaxChannelAdjustmentLabel = "AssumedMaxChannelAdjustment: ";
    public static String andHeightOfLabel = " and height of ";
    public static String vorbisDecoderName = "OMX.google.vorbis.decoder";
    public static String sourceNullMessage = "source == null";
    public static String closeBrace = "}";
    public static String databaseFullError = "Error writing entry; local database full";
    public static String thisLabel = "<this>";
    public static String parentDirName = "..";
    public static String googlePlayServicesPackage = "com.google.android.gms";
    public static String sourceKey = "source";
    /**
     * Opaque six-digit color, like slateBlueHex and greenHex.
     */
    public static String peachHex = "#FDCCBC";
    /** FeatureFlags' slot-11 name; the other slots are named after their flag, lower-cased. */
    public static String CUSTOM_FEATURE_NAME = "customfeature";


}
