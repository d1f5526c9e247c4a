/*
 * Declares a sticker kind that supplies outline points for a screen density, a measurability flag
 * and a refresh; StickerRenderable takes its width and height straight from such stickers.
 */
package app.sticker;

public abstract class MeasurableSticker extends Sticker {
    public MeasurableSticker(int drawableResId) {
        super(drawableResId);
    }

    public abstract int[] getOutlinePoints(float density);

    public abstract boolean isMeasurable() ;

    public abstract void refresh();

}
