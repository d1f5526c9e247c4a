package mobi.alriro.lib.instatextview.text.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.sticker.core.Sticker;

/**
 * A finished text placed on the sticker layer: the text of its TextDrawer, one line per line
 * break, drawn with the drawer's paint into the sticker's bitmap.
 */
public class SmallTextSticker extends Sticker {
	private final TextDrawer textDrawer;

	public SmallTextSticker(TextDrawer textDrawer, int maxWidth) {
		super(maxWidth);
		this.textDrawer = textDrawer;
		updateBitmap();
	}

	public TextDrawer getTextDrawer() {
		return textDrawer;
	}

	/** Draws the drawer's current text again, after it was edited. */
	public void updateBitmap() {
		Bitmap old = bitmap;
		Paint paint = textDrawer.getPaint();
		String[] lines = textDrawer.getTextString().split("\n");
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float lineHeight = metrics.descent - metrics.ascent;
		float width = 1;
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		Bitmap result = Bitmap.createBitmap((int) Math.ceil(width), Math.max(1, (int) Math.ceil(lineHeight * lines.length)),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		for (int i = 0; i < lines.length; i++) {
			canvas.drawText(lines[i], 0, i * lineHeight - metrics.ascent, paint);
		}
		bitmap = result;
		if (old != null && !old.isRecycled()) {
			old.recycle();
		}
	}

	public void releaseImage() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
