package mobi.alriro.lib.sticker.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A sticker with its place on the canvas: scaled, rotated, then moved, by one matrix.
 */
public class StickerRenderable {
	private final Sticker sticker;
	private final Matrix matrix = new Matrix();
	private int width;
	private int height;

	public StickerRenderable(Sticker sticker, Matrix rotate, Matrix translate, Matrix scale) {
		this.sticker = sticker;
		// The size is taken once here; when the image changes later, setSize must follow.
		this.width = sticker.getWidth();
		this.height = sticker.getHeight();
		// Scale, then rotate, then translate, so the translation is in canvas pixels and is not
		// scaled or rotated.
		matrix.set(scale);
		matrix.postConcat(rotate);
		matrix.postConcat(translate);
	}

	public Sticker getSticker() {
		return sticker;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	/** The sticker's image changed size: keep its centre where it is. */
	public void setSize(int width, int height) {
		// preTranslate works in the sticker's own units: going from 200 to 100 wide shifts it by
		// 50, so the centre stays.
		matrix.preTranslate((this.width - width) / 2f, (this.height - height) / 2f);
		this.width = width;
		this.height = height;
	}

	/** Bounds of the placed sticker on the canvas. */
	public RectF getBounds() {
		RectF rect = new RectF(0, 0, width, height);
		matrix.mapRect(rect);
		return rect;
	}

	public boolean contains(float x, float y) {
		Matrix inverse = new Matrix();
		// A matrix that cannot be inverted, such as one with zero scale, counts as a miss.
		if (!matrix.invert(inverse)) {
			return false;
		}
		float[] p = {x, y};
		inverse.mapPoints(p);
		// Tested in the sticker's own coordinates; the edges count as inside.
		return p[0] >= 0 && p[1] >= 0 && p[0] <= width && p[1] <= height;
	}

	public void draw(Canvas canvas) {
		sticker.drawInCanvas(canvas, matrix);
	}
}
