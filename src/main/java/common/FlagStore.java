/*
 * Thin static wrappers over private SharedPreferences files, with each call naming its file;
 * writes use apply, so they return before the value reaches disk.
 */
package common;

import android.content.Context;

/** Flags kept in named preference files. */
public class FlagStore {

    public static void putInt(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** 0 when the flag was never stored. */
    public static int getInt(Context context, String fileName, String key) {
        // A stored 0 and a missing key read the same.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
