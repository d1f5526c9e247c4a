/*
 * Adds a selection flag to a Sticker, passing max_width straight to the Sticker constructor.
 */
package mobi.alriro.fotocollage.widget;

import mobi.alriro.lib.sticker.core.Sticker;

public class ImageSticker extends Sticker {
    public ImageSticker(int max_width) {
        super(max_width);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

   private boolean isSelect;
}
