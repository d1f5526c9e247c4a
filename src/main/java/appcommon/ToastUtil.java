package appcommon;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast on the context that AppInitializer.init gave. */
public class ToastUtil {
    static Context context;

    public static void show(String text) {
        // AppInitializer.init must run first; until then context is unset.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
