/*
 * Keeps one lazily created brush list named brush_pattern, built by the parent constructor from
 * the shared placeholder asset; its static instance is separate from the parent's.
 */
package mobi.alriro.brushcanvas;

import android.content.Context;

/** The pattern brush list (one placeholder brush). */
public class PatternBrushResManager extends BrushResManager {
    private static PatternBrushResManager instance;

    private PatternBrushResManager(Context context) {
        super(context, "brush_pattern", "brush/img_01.png");
    }

    public static PatternBrushResManager getInstance(Context context) {
        if (instance == null) {
            instance = new PatternBrushResManager(context.getApplicationContext());
        }
        return instance;
    }
}
