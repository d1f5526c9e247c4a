/*
 * Holds a flat set of public static String constants and has no methods. The values mix preference
 * and flag keys, asset paths, intent extra names, log and error message texts, and short fragments
 * for building text. Two of the messages are format templates that take arguments. Each field is
 * static but not final, so a read elsewhere sees whatever value was last assigned.
 */
package com.google.android.gms.ads.mediation.customevent.hDe;

public class SWFbeiynk {
    public static String EtSesGGU = "add_payment_info";
    public static String EthZapFqOwErNP = "notification";
    public static String FrvipXwEA = "templates/img_number_1/template31.json";
    public static String GyYTAqzp = "LinearLayoutManager";
    public static String IgY = "gads:inspector:out_of_context_testing_enabled";
    public static String JWhGKhyqx = "filter/Scene/scene_sandsnow.jpg";
    public static String KLkxFfFizdlvgW = "TertiaryContainer";
    public static String LdSYxusaX = "non_malicious_reporting_enabled";
    public static String MnQMNR = "start_activity_from_other";
    public static String PENBoGBAUKU = "}";
    public static String QIoX = ", v4 = ";
    public static String QLRjbdHNqkro = "Expires";
    public static String QfFZcYvIXf = "configureCodec";
    public static String SWumNiDgaEsE = "distance";
    public static String Ugju = "gads:additional_video_csi:enabled";
    /**
     * Format template that takes one integer through %d; its text states the 32-byte upper bound
     * for SHA256 tags.
     */
    public static String WPyFXvF = "Invalid tag size in bytes %d; can be at most 32 bytes for SHA256";
    /**
     * Format template with two %s placeholders, which are filled in the order its own text names:
     * workSpecId, then systemId.
     */
    public static String WrSGJSjpREHCSy = "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)";
    public static String YzQwhfNGMROB = "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator";
    /**
     * Ends in a trailing space so that the contract can be appended directly after the text.
     */
    public static String ZKayoIOTadAcm = "Attempting to launch an unregistered ActivityResultLauncher with contract ";
    /**
     * Opening fragment ending in '='; pSULsfb and QIoX also end in '= ', and PENBoGBAUKU is a lone
     * closing brace.
     */
    public static String afHGjzELzj = "LayoutPuzzle{horControls=";
    public static String apcnI = "text_sticker";
    public static String bnQRNudX = "Cannot round NaN value.";
    public static String dfldex = "message == null";
    public static String eFfznGdUNUlL = "pointFList ";
    public static String fioCQpU = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    public static String gRZaIVrUaOnLWH = "android.intent.extra.SUBJECT";
    public static String hliQELwKWPoaI = "requires_storage_not_low";
    public static String msXF = "gads:mute_webview_audio_when_paused:enabled";
    public static String oCJpqlJmoWbErO = "ro.miui.ui.version.code";
    public static String pSULsfb = ", bottomRight=";
    public static String pTXGopBk = "avDZD6/xoSbFYvWCy23XLncB75oD5DxKdrTKFY2O0hY=";
    public static String rwRVBphf = "PREVIEWING_DEBUG_MESSAGES";
    public static String sokUWoVCHfthogQ = "appId";
    public static String tvZo = "android.callType";
    /**
     * Ends with a colon and a space, so an index appended to it reads directly after the colon.
     */
    public static String vjgoWOfp = "Out of bounds index: ";
    public static String xNghcKyD = "Vertex Shader Failed";
    /**
     * Holds a closing angle bracket followed by a newline.
     */
    public static String xXax = ">\n";
}
