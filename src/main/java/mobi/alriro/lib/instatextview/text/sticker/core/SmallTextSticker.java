package mobi.alriro.lib.instatextview.text.sticker.core;

import android.graphics.Bitmap;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.sticker.core.Sticker;

/** A sticker showing a TextDrawer's text, drawn into its bitmap by updateBitmap. */
public class SmallTextSticker extends Sticker {
    private final TextDrawer textDrawer;

    public SmallTextSticker(TextDrawer textDrawer, int maxWidth) {
        super(maxWidth);
        this.textDrawer = textDrawer;
        // Drawn once here; an empty text leaves the bitmap null.
        updateBitmap();
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    /** Draws the text again, as it is now, in place of the old picture. */
    public void updateBitmap() {
        Bitmap old = bitmap;
        setBitmap(textDrawer.createBitmap());
        // The old bitmap is recycled only after the new one is set, and only if it is a different
        // object.
        if (old != null && old != bitmap && !old.isRecycled()) {
            old.recycle();
        }
    }

    public void releaseImage() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Set to null so later checks find no picture rather than a recycled one.
        bitmap = null;
    }
}
