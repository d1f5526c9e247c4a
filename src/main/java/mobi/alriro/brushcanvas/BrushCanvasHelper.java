/*
 * Keeps one lazily created instance for the whole process.
 */
package mobi.alriro.brushcanvas;

import android.content.Context;

/** Further brushes listed after the default ones (one placeholder brush). */
public class BrushCanvasHelper extends BrushResManager {
    private static BrushCanvasHelper instance;

    private BrushCanvasHelper(Context context) {
        super(context, "brush_more", "brush/img_01.png");
    }

    public static BrushCanvasHelper getInstance(Context context) {
        if (instance == null) {
            // It is built from the application context, so the shared instance holds no particular
            // screen's context.
            instance = new BrushCanvasHelper(context.getApplicationContext());
        }
        return instance;
    }
}
