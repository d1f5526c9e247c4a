package brush;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A stroke drawn as a line along the pointer's path with a paint (a colour, an eraser or a picture
 * shader); the text kind writes the text brush's text along the path instead.
 */
public class LineBrush extends BrushBase {
    private final Paint paint;
    private final String text;
    private boolean started;

    public LineBrush(Paint paint, String text) {
        // A line stroke has no sticker, so getResource returns null.
        super(null);
        this.paint = paint;
        this.text = text;
    }

    @Override
    public boolean onMove(float x, float y, float pressure) {
        // The first point only starts the path; nothing is drawn yet, so no change is reported.
        if (!started) {
            path.moveTo(x, y);
            started = true;
            return false;
        }
        path.lineTo(x, y);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (text != null) {
            // A positive offset of a third of the text size puts the glyphs below the path; size
            // 30 gives 10.
            canvas.drawTextOnPath(text, path, 0, paint.getTextSize() / 3, paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }
}
