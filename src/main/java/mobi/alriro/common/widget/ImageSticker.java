/*
 * A Sticker built from a drawable resource id, with two extra flags: whether it is a number
 * sticker and whether it is selected. Both flags are false until set.
 */
package mobi.alriro.common.widget;

import mobi.alriro.lib.sticker.core.Sticker;

public class ImageSticker extends Sticker {

    private boolean isNumber;

    public boolean isNumber() {
        return isNumber;
    }

    public void setNumber(boolean number) {
        isNumber = number;
    }

    public ImageSticker(int resId) {
        super(resId);
    }

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
