package appcommon;

import android.content.Context;

/** Sets up the common helpers that are later called without a context (ToastUtil). */
public class AppInitializer {

    public static void init(Context context) {
        // The application context is kept because the static field outlives every screen.
        ToastUtil.context = context.getApplicationContext();
    }
}
