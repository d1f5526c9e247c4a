package mobi.alriro.lib.instatextview.textview;

import android.graphics.Matrix;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.view.StickerCanvasView;

/**
 * Puts each text the editor finished onto the host's sticker layer, once, centred; a text that
 * is already there is left for the host to redraw, and one left empty is taken off.
 */
public class ShowTextView {
	private StickerCanvasView stickerCanvasView;

	public void setStickerCanvasView(StickerCanvasView stickerCanvasView) {
		this.stickerCanvasView = stickerCanvasView;
	}

	public void showText(TextDrawer textDrawer) {
		if (stickerCanvasView == null) {
			return;
		}
		show();
		for (StickerRenderable renderable : stickerCanvasView.getStickers()) {
			if (renderable.getSticker() instanceof SmallTextSticker
					&& ((SmallTextSticker) renderable.getSticker()).getTextDrawer() == textDrawer) {
				return;
			}
		}
		SmallTextSticker sticker = new SmallTextSticker(textDrawer, stickerCanvasView.getWidth());
		Matrix translate = new Matrix();
		translate.postTranslate((stickerCanvasView.getWidth() - sticker.getWidth()) / 2f,
				(stickerCanvasView.getHeight() - sticker.getHeight()) / 2f);
		stickerCanvasView.addSticker(sticker, new Matrix(), translate, new Matrix());
	}

	/** Takes the text's sticker off the host's sticker layer, if it is there. */
	public void removeText(TextDrawer textDrawer) {
		if (stickerCanvasView == null) {
			return;
		}
		for (StickerRenderable renderable : stickerCanvasView.getStickers()) {
			if (renderable.getSticker() instanceof SmallTextSticker
					&& ((SmallTextSticker) renderable.getSticker()).getTextDrawer() == textDrawer) {
				if (stickerCanvasView.getCurRemoveSticker() == renderable.getSticker()) {
					stickerCanvasView.removeCurSelectedSticker();
				} else {
					stickerCanvasView.getStickers().remove(renderable);
					stickerCanvasView.invalidate();
				}
				return;
			}
		}
	}

	/** Shows the sticker layer again, which the host hid while the text was edited. */
	public void show() {
		if (stickerCanvasView != null) {
			stickerCanvasView.setVisibility(android.view.View.VISIBLE);
			stickerCanvasView.invalidate();
		}
	}
}
