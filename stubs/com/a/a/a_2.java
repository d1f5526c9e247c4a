// Stand-in for com.a.a.a (an obfuscated debug-log class of an outside library, not served by the
// registry): a(message) writes the message to the Android log.
package com.a.a;

import android.util.Log;

public class a_2 {
    public static void a(String message) {
        Log.d("a", message);
    }
}
