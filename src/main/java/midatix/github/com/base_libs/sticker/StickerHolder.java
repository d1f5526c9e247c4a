package midatix.github.com.base_libs.sticker;

import android.graphics.Matrix;

import mobi.alriro.lib.sticker.core.StickerRenderable;

/**
 * A sticker with its place on a MyStickerCanvasView; the sticker's position matrix is this place.
 */
public class StickerHolder extends StickerRenderable {

    public StickerHolder(Sticker sticker, Matrix rotate, Matrix translate, Matrix scale) {
        super(sticker, rotate, translate, scale);
        // Ties the sticker's position to this holder's matrix.
        sticker.setPositionMatrix(getMatrix());
    }

    @Override
    public Sticker getSticker() {
        // Narrows the base type; the constructor only takes a Sticker.
        return (Sticker) super.getSticker();
    }
}
