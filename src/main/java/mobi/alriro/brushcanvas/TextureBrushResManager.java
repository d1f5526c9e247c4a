/*
 * Keeps one lazily created brush list named brush_texture, built by the parent constructor from
 * the shared placeholder asset; its static instance is separate from the parent's.
 */
package mobi.alriro.brushcanvas;

import android.content.Context;

/** The texture brush list (one placeholder brush). */
public class TextureBrushResManager extends BrushResManager {
    private static TextureBrushResManager instance;

    private TextureBrushResManager(Context context) {
        super(context, "brush_texture", "brush/img_01.png");
    }

    public static TextureBrushResManager getInstance(Context context) {
        if (instance == null) {
            instance = new TextureBrushResManager(context.getApplicationContext());
        }
        return instance;
    }
}
