package midatix.github.com.base_libs.Utils;

import android.content.res.Resources;
import android.graphics.Typeface;

/** Screen density and the typeface that panel labels share. */
public class baseutil {
    /**
     * Read once when the class loads: pixels per dp, for example 2.0 on a 320 dpi screen.
     */
    public static float dpsize = Resources.getSystem().getDisplayMetrics().density;
    public static Typeface typeface;
}
