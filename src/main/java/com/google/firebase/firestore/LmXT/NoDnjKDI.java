package com.google.firebase.firestore.LmXT;

/**
 * Holder of the app's hidden string constants. Their values are not decoded here; a field the code
 * reads stays unset.
 */
public class NoDnjKDI {
    public static String BrtYBF;
}
