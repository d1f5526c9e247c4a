package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Effects drawn on the CPU over a filtered picture. */
public class BitmapEffects {
    /**
     * Draws white grid lines dividing the picture into cells x cells tiles (the grid filter's
     * tiles), on a copy; recycleSource frees the given bitmap afterwards.
     */
    public static Bitmap apply(Context context, Bitmap source, int cells, boolean recycleSource) {
        // For null, recycled, or fewer than 2 cells, the source comes back unchanged and is never
        // recycled, whatever recycleSource says.
        if (source == null || source.isRecycled() || cells < 2) {
            return source;
        }
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint line = new Paint();
        line.setColor(Color.WHITE);
        // The stroke is 1/200 of the shorter side, at least 1 px: a 1000 px short side gives 5 px.
        line.setStrokeWidth(Math.max(1f, Math.min(out.getWidth(), out.getHeight()) / 200f));
        for (int i = 1; i < cells; i++) {
            // Float division places the lines exactly: 3 cells on 300 px put lines at 100 and 200.
            float x = out.getWidth() * i / (float) cells;
            float y = out.getHeight() * i / (float) cells;
            canvas.drawLine(x, 0, x, out.getHeight(), line);
            canvas.drawLine(0, y, out.getWidth(), y, line);
        }
        if (recycleSource) {
            source.recycle();
        }
        return out;
    }
}
