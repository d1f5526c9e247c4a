package androidx.compose.ui.platform.coreshims.vk;

/**
 * Holder of string constants that the code keeps out of sight under generated names. Their text is
 * not recovered here: each field the code reads is present and empty.
 */
public class zJQldAS {
    /**
     * None of these fields is final, so any code may reassign them; all start empty.
     */
    public static String ZmLIGYEZL = "";
    public static String ytGLOVJPyMebCjx = "";
    public static String nQGnYtfQuTh = "";
    public static String gLRLhOxqmUdVU = "";
    public static String gLJhPqvWW = "";
    public static String bVGSTTdKHdV = "";
    public static String ZgHBwVPRbfC = "";
    public static String SHMKFyzT = "";
    public static String QaL = "";
    public static String OhsvOL = "";
    public static String NGdXaeDtUD = "";
    public static String IKgCuWLQGtEMkf = "";
    public static String HNKoEfCkuVFP = "";
    public static String DNjDrPyy = "";
}
