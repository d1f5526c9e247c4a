/*
 * Tiles its bitmap at natural size along one axis and moves it one pixel per frame, so the strip
 * seems to scroll without end. Until both an orientation and a non-empty bitmap are set, it draws
 * as a plain ImageView.
 */
package midatix.github.com.base_libs.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture that drifts slowly along one direction, repeating itself, behind the pro offer. */
public class ScrollingImageView extends ImageView {
    public enum Orientation {HORIZONTAL, VERTICAL}

    private Orientation orientation;
    private Bitmap bitmap;
    private float offset;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == null || bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        boolean horizontal = orientation == Orientation.HORIZONTAL;
        float length = horizontal ? bitmap.getWidth() : bitmap.getHeight();
        // Wraps at the bitmap's length, keeping the offset in [0, length): with a 300 px wide
        // bitmap, 299 is followed by 0.
        offset = (offset + 1) % length;
        float viewLength = horizontal ? getWidth() : getHeight();
        // Tiling starts at -offset and repeats until past the view's end: with offset 50, bitmap
        // 300 and view 700, tiles are drawn at -50, 250 and 550.
        for (float at = -offset; at < viewLength; at += length) {
            canvas.drawBitmap(bitmap, horizontal ? at : 0, horizontal ? 0 : at, null);
        }
        // Asks for the next frame, so the drift speed follows the display's frame rate.
        postInvalidateOnAnimation();
    }
}
