// Stand-in for KLog (com.socks.library.KLog, not served by the registry): writes to android.util.Log,
// tagged with the calling class and method unless a tag is given.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private KLog() {
    }

    public static void e() {
        Log.e(callerTag(), "execute");
    }

    public static void e(Object msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String tag, Object... objects) {
        StringBuilder text = new StringBuilder();
        for (Object object : objects) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(object);
        }
        Log.e(tag, text.toString());
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement caller = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }
}
