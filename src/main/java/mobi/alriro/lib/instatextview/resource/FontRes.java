package mobi.alriro.lib.instatextview.resource;

import android.content.Context;
import android.graphics.Typeface;

import mobi.alriro.lib.resource.WBRes;

/** A font of FontManager: a file under assets (or on disk), or the default face when none. */
public class FontRes extends WBRes {
    /**
     * Relative to the assets root or a file path, depending on the location type.
     */
    private String fontFileName;
    private int textAddHeight;

    public String getFontFileName() {
        return fontFileName;
    }

    /** The font file's path, as the add-text screen names its fonts by it. */
    public String getPath() {
        return fontFileName;
    }

    public void setFontFileName(String fontFileName) {
        this.fontFileName = fontFileName;
    }

    public void setTextAddHeight(int textAddHeight) {
        this.textAddHeight = textAddHeight;
    }

    /** An empty file name stands for the system's default face. */
    public Typeface getFontTypeface(Context context) {
        if (fontFileName == null || fontFileName.length() == 0) {
            return Typeface.DEFAULT;
        }
        // Only ASSERT reads from assets; every other location type reads the name as a file path.
        if (getLocationType() == LocationType.ASSERT) {
            return Typeface.createFromAsset(context.getAssets(), fontFileName);
        }
        return Typeface.createFromFile(fontFileName);
    }
}
