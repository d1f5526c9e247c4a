package com.google.firebase.firestore.LmXT;

/**
 * Holder of string constants that the code keeps out of sight under generated names. Their text is
 * not recovered here: each field the code reads is present and empty.
 */
public class NoDnjKDI {
    /**
     * These are static and not final, so any code can reassign them at run time.
     */
    public static String oAPeRRffWBwOf = "";
    public static String jrHdyW = "";
    public static String eXWtWV = "";
    public static String UdJO = "";
    public static String KKKiBJBxYzr = "";
    public static String ICEx = "";
    public static String BrtYBF = "";
}
