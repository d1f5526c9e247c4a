package outline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

import app.outline.AiCutProcessor;

/**
 * A traced cut-out (see common.PathFinder) and the outline styles drawn around it. The drawing is
 * AiCutProcessor's; the int of each style is the colour that the outline panel picked. Each style's
 * bitmap is centred on the cut-out.
 */
public class AiCutPath extends AiCutProcessor {
    /**
     * Share of getBitmap() that the cut-out fills in each direction, centred: the AI-cut screen
     * places the bitmap by it (its mAiCutScale) and the margin leaves room for a flip or an outline.
     */
    public static final float SUBJECT_SHARE = 0.8f;

    private final Bitmap bitmap;
    private final Rect bounds;

    public AiCutPath(Bitmap bitmap, Path contour, Path innerContour, Bitmap mask, List<Point> edges, Rect bounds, float scale) {
        super(bitmap, 0, 255, 0, 128, 0, scale);
        // The canvas is the cut-out divided by 0.8, i.e. times 1.25. A 400x300 cut-out gets
        // 500x375, so it fills 80% each way.
        int width = Math.round(bitmap.getWidth() / SUBJECT_SHARE), height = Math.round(bitmap.getHeight() / SUBJECT_SHARE);
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The cut-out is drawn centred. For 400x300 on 500x375 the offsets are 50 and 37.5.
        new Canvas(this.bitmap).drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, null);
        this.bounds = bounds;
    }

    /** Valid when the trace found a subject. */
    @Override
    public boolean isValid() {
        // A trace is also invalid when its bounds are null or empty.
        return super.isValid() && bounds != null && !bounds.isEmpty();
    }

    /** The cut-out on its margin (see SUBJECT_SHARE). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
