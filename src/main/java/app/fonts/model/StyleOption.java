/*
 * Holds one option's data in public fields: label, path, colour strings, gradient, bitmap, four
 * flags, a count and an index. Each of the four constructors fills a different subset and leaves
 * the rest at Java defaults (null, false or 0). Callers read and write the fields directly.
 */
package app.fonts.model;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;

public class StyleOption {
    public String path;
    public String label;

    public String[] colors;
    public LinearGradient gradient;
    public Bitmap bitmap;
    public boolean enabled,visible,selected,textured;
    public int count,index;
    public StyleOption(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public StyleOption(String label, boolean selected, int index) {
        this.label = label;
        this.selected = selected;
        this.index = index;
    }

    /**
     * Leaves label and colors null, so code reading them must handle options built this way.
     */
    public StyleOption(boolean selected, Bitmap bitmap, boolean textured, String path, int index) {
        this.selected = selected;
        this.bitmap = bitmap;
        this.textured = textured;
        this.path = path;
        this.index = index;
    }
    /**
     * Keeps the caller's colors array reference, so later changes to that array show up here.
     */
    public StyleOption(boolean selected,  boolean enabled, boolean visible, String[] colors,  int count) {
        this.selected = selected;
        this.enabled = enabled;
        this.colors = colors;
        this.visible = visible;
        this.count = count;
    }
}
