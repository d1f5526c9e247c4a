package midatix.github.com.base_libs.Utils;

import android.graphics.Bitmap;

/** Values shared between the screens of the base library. */
public class AppConfig {
    /** The picture the colour screens (MainActivity, MainActivity2) edit. */
    public static Bitmap sourceBitmap;
}
