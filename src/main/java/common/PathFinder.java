package common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Traces a cut-out (a bitmap transparent outside its subject): the subject's mask, its bounds,
 * its outline as a path (contour), the path of the pixels a step inside the edge (innerContour)
 * and the edge pixels themselves. find() fills the fields for one bitmap.
 */
public class PathFinder {
    /** Pixels with alpha above this belong to the subject. */
    private static final int ALPHA_THRESHOLD = 128;

    public Path contour;
    public Path innerContour;
    public Bitmap mask;
    public List<Point> edges;
    public Rect bounds;

    public void find(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Stride w, so pixel (x, y) is at index y * w + x in every array below.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] in = new boolean[w * h];
        for (int i = 0; i < pixels.length; i++) {
            in[i] = Color.alpha(pixels[i]) > ALPHA_THRESHOLD;
        }
        contour = new Path();
        innerContour = new Path();
        edges = new ArrayList<>();
        // Starts inverted so union can grow it from the pixels found. If right is still negative
        // at the end, the result is treated as empty.
        bounds = new Rect(w, h, -1, -1);
        int[] maskPixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int runStart = -1, innerStart = -1;
            // Runs to x == w, one past the row, so a run that touches the right border is still
            // closed.
            for (int x = 0; x <= w; x++) {
                boolean inside = x < w && in[y * w + x];
                // Border pixels are always edge. Short-circuiting keeps the neighbour reads inside
                // the array, and nothing is read at x == w.
                boolean edge = inside && (x == 0 || y == 0 || x == w - 1 || y == h - 1
                        || !in[y * w + x - 1] || !in[y * w + x + 1] || !in[(y - 1) * w + x] || !in[(y + 1) * w + x]);
                if (inside) {
                    // Inside pixels become opaque white; the rest stay 0, which is fully
                    // transparent.
                    maskPixels[y * w + x] = Color.WHITE;
                    bounds.union(x, y);
                    if (edge) edges.add(new Point(x, y));
                }
                if (inside && runStart < 0) runStart = x;
                if (!inside && runStart >= 0) {
                    // Each run becomes a 1-pixel-high rectangle with an exclusive right end:
                    // pixels 2 to 4 give left 2, right 5.
                    contour.addRect(runStart, y, x, y + 1, Path.Direction.CW);
                    runStart = -1;
                }
                // Core pixels are inside pixels that are not edge pixels; their runs make up
                // innerContour.
                boolean core = inside && !edge;
                if (core && innerStart < 0) innerStart = x;
                if (!core && innerStart >= 0) {
                    innerContour.addRect(innerStart, y, x, y + 1, Path.Direction.CW);
                    innerStart = -1;
                }
            }
        }
        if (bounds.right < 0) {
            bounds.setEmpty();
        } else {
            // Union keeps the last pixel's coordinate, so one is added to make right and bottom
            // exclusive, matching the contour rectangles.
            bounds.right++;
            bounds.bottom++;
        }
        mask = Bitmap.createBitmap(maskPixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
