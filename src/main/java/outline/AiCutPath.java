package outline;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

import app.outline.AiCutProcessor;

/**
 * A traced cut-out (see common.PathFinder) and the outline styles drawn around it. The drawing is
 * AiCutProcessor's; the int of each style is the colour that the outline panel picked.
 */
public class AiCutPath extends AiCutProcessor {
    private final Bitmap bitmap;
    private final Rect bounds;

    public AiCutPath(Bitmap bitmap, Path contour, Path innerContour, Bitmap mask, List<Point> edges, Rect bounds, float scale) {
        super(bitmap, 0, 255, 0, 128, 0, scale);
        this.bitmap = bitmap;
        this.bounds = bounds;
    }

    /** Valid when the trace found a subject. */
    @Override
    public boolean isValid() {
        return super.isValid() && bounds != null && !bounds.isEmpty();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap inLight(int color) {
        return outlineLight(color);
    }

    public Bitmap outLine(int color) {
        return outlineLine(color);
    }

    public Bitmap outColor(int color) {
        return outlineColor(color);
    }

    public Bitmap outDash(int color) {
        return outlineDash(color);
    }
}
