/*
 * Keeps one lazily created brush list named brush_sketch, built by the parent constructor from the
 * shared placeholder asset; its static instance is separate from the parent's.
 */
package mobi.alriro.brushcanvas;

import android.content.Context;

/** The sketch brush list (one placeholder brush). */
public class SketchBrushResManager extends BrushResManager {
    private static SketchBrushResManager instance;

    private SketchBrushResManager(Context context) {
        super(context, "brush_sketch", "brush/img_01.png");
    }

    public static SketchBrushResManager getInstance(Context context) {
        if (instance == null) {
            instance = new SketchBrushResManager(context.getApplicationContext());
        }
        return instance;
    }
}
