package mobi.alriro.lib.instatextview.textview;

import android.graphics.Matrix;
import android.view.View;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.view.StickerCanvasView;

/**
 * Puts the texts of the text editor on the host's sticker canvas: each new text becomes a sticker
 * in the canvas's middle. The canvas, hidden while text is edited, is shown again afterwards.
 */
public class ShowTextView {
    private StickerCanvasView stickerCanvasView;

    public void setStickerCanvasView(StickerCanvasView stickerCanvasView) {
        this.stickerCanvasView = stickerCanvasView;
    }

    public StickerCanvasView getStickerCanvasView() {
        return stickerCanvasView;
    }

    /** Adds a sticker of the text centred on the canvas. */
    public void addText(TextDrawer textDrawer) {
        if (stickerCanvasView == null) return;
        SmallTextSticker sticker = new SmallTextSticker(textDrawer, stickerCanvasView.getWidth());
        Matrix translate = new Matrix();
        translate.setTranslate((stickerCanvasView.getWidth() - sticker.getWidth()) / 2f,
                (stickerCanvasView.getHeight() - sticker.getHeight()) / 2f);
        stickerCanvasView.addSticker(sticker, new Matrix(), translate, new Matrix());
    }

    public void show() {
        if (stickerCanvasView != null) {
            stickerCanvasView.setVisibility(View.VISIBLE);
            stickerCanvasView.invalidate();
        }
    }
}
