/*
 * Holds a flat set of public static String values used as file paths, map keys, message text,
 * separators, six-digit hex colour codes and source-location labels. None of the fields is final,
 * so any code can reassign one and every later reader sees the new value. No methods link them;
 * callers read or write each field directly by name.
 */
package app.strings2;

public class StringConstants {

    /**
     * Template paths are relative, with no leading slash, so the caller decides what they are
     * resolved against.
     */
    public static String template80Path = "templates/img_number_2/template80.json";
    public static String invokeJavascriptError = "Unable to invokeJavascript";
    public static String template33Path = "templates/img_number_2/template33.json";
    /**
     * The leading ")" and the trailing space are part of the value, so text joined with it gets ")
     * and " exactly as written.
     */
    public static String andSeparator = ") and ";
    /**
     * It starts with a comma and a space, so it is meant to follow earlier text rather than begin
     * a message.
     */
    public static String removingSuffix = ", removing";
    public static String bjValue = "BJ";
    public static String firebaseMessagingInitMessage = "Firebase-Messaging-Init";
    public static String propertyFiltersKey = "property_filters";
    public static String scaleXProperty = "scaleX";
    /**
     * Joined between path segments; a segment that already ends in "/" would give a doubled slash.
     */
    public static String slashSeparator = "/";
    public static String composableSingletonLambdaName = "mobi.alriro.common.compose.ComposableSingletons$TestComposeActivityKt.lambda-8.<anonymous> (TestComposeActivity.kt:124)";
    /**
     * Colour values use the #RRGGBB form, with six hex digits and no alpha part.
     */
    public static String colorA758C8Value = "#A758C8";
    public static String sideEffectSourceInfo = "androidx.compose.runtime.SideEffect (Effects.kt:48)";
    public static String twelveValue = "12";
    /**
     * Unlike the other template paths, it sits in a different folder and its file name carries an
     * extra "_2".
     */
    public static String template5Path = "templates/img_number_3/template5_2.json";
    public static String safeAtomicHelperMessage = "SafeAtomicHelper is broken!";
    public static String googleSentTimeKey = "google.sent_time";
    public static String zzgName = "zzg";
    public static String encodedValue = "/hRWEzoUI9HOo/QM2sB1bqBByMO5aBMH0t/CqMPWarY=";
    public static String f3116Value = "F3116";
    public static String imageKey = "image";
    public static String placeholderSurfaceName = "PlaceholderSurface";
    public static String unknownValue = "unknown";
    public static String bodySerialNumberKey = "BodySerialNumber";
    public static String lastExemptFromSamplingKey = "last_exempt_from_sampling";
    public static String templateIdKey = "template_id";
    public static String isEditKey = "isEdit";
    public static String heightKey = "height";
    public static String commandPrefix = "Command-";
    public static String googleAdaptiveWhValue = "GoogleAdaptive_WH";
    public static String numberClassName = "java.lang.Number";
    public static String colorC2C3FFValue = "#C2C3FF";
    public static String pushErrorPrefix = "Error while pushing ";
    public static String doubleType = "DOUBLE";
    public static String zzxName = "zzx";
    public static String actionKey = "action";
    public static String rightTopValue = "RIGHT_TOP";
    public static String space = " ";
    public static String dataKey = "data";
    public static String comFilterGroupKey = "COM_FILTER_GROUP";
    public static String gassClearcutInitMessage = "GassClearcutLogger Initialized.";
    public static String nonContourDetectedFacesKey = "nonContourDetectedFaces";
    public static String clickPointKey = "click_point";
    public static String deleteValue = "DELETE";
    /**
     * The leading ", " and the trailing "=" expect the value to be appended straight after it
     * within a longer text.
     */
    public static String layoutFromEndSuffix = ", mLayoutFromEnd=";
    public static String dreamValue = "DREAM";

    /** Not recovered: plain white, so that it parses. */
    public static String birthdayColor = "#FFFFFF";
}
