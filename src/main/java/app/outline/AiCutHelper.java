package app.outline;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import aicut.AiCutCallback;

/**
 * Cut-out helpers. The subject segmentation is an outside service that this build does not
 * have: AiCutManager stands in for it, finds no mask and reports an error, so the editors take
 * their own manual-cut path (enabled stays false).
 */
public class AiCutHelper {
    /** Whether the segmentation service is there. */
    public static boolean enabled = false;

    /** Stand-in for the outside segmentation service: it answers that there is no mask. */
    public static class AiCutManager {
        public static void cutout(Bitmap bitmap, AiCutCallback callback) {
            // Answers at once on the calling thread, before cutout returns, and never calls
            // onSuccess.
            callback.onError("no segmentation service");
        }
    }

    /** Crops the bitmap to the bounds of its non-transparent pixels, written into clipRect; null if all are transparent. */
    public static Bitmap trimBitmap(Bitmap bitmap, Rect clipRect) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One int per pixel, so a 4000x3000 bitmap needs a 48 MB array.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Sentinels: right stays -1 when no pixel has alpha above 0.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) return null;
        // right and bottom are exclusive. Opaque columns 3..7 give left 3, right 8 and width 5.
        // clipRect must not be null here.
        clipRect.set(left, top, right + 1, bottom + 1);
        return Bitmap.createBitmap(bitmap, left, top, right + 1 - left, bottom + 1 - top);
    }

    /**
     * trimBitmap, with the bounds' right and bottom on the last opaque pixel (inclusive, as the
     * AI-cut screen reads them); a null cropRect (no bounds wanted) is allowed.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect cropRect) {
        // When trimBitmap returns null the bounds are left as given, and the decrements below
        // still apply.
        Rect bounds = cropRect != null ? cropRect : new Rect();
        Bitmap trimmed = trimBitmap(bitmap, bounds);
        // Exclusive to inclusive: right 8 becomes 7, the last opaque column.
        bounds.right--;
        bounds.bottom--;
        return trimmed;
    }

    /** Scales the bitmap down, keeping its aspect, to fit maxWidth x maxHeight; a smaller one is returned as it is. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) return null;
        // Never above 1, so nothing is enlarged. For example, 4000x3000 into 1000x1000 gives scale
        // 0.25 and 1000x750. Math.max(1, …) keeps each side at least 1 px.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Cuts the subject out of the photo through the segmentation service: the photo kept where
     * the mask is opaque, trimmed to the subject. Null when the service finds no subject.
     */
    public static outline.AiCutResult detect(Bitmap bitmap) {
        if (bitmap == null) return null;
        // An array holder so the callback can hand back the mask. It is read right after cutout
        // returns, so only an answer given during the call counts.
        final Bitmap[] mask = new Bitmap[1];
        AiCutManager.cutout(bitmap, new AiCutCallback() {
            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess(Bitmap maskBitmap) {
                mask[0] = maskBitmap;
            }
        });
        if (mask[0] == null) return null;
        // A mutable ARGB copy takes the mask, and the caller's bitmap is left untouched.
        Bitmap cut = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        android.graphics.Canvas canvas = new android.graphics.Canvas(cut);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
        // DST_IN keeps each photo pixel scaled by the mask's alpha. The mask is stretched to the
        // photo's size by the destination rect.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask[0], null, new Rect(0, 0, cut.getWidth(), cut.getHeight()), paint);
        Rect bounds = new Rect();
        Bitmap trimmed = trimBitmap(cut, bounds);
        // left and top place the trimmed subject back in the photo's coordinates.
        return trimmed == null ? null : new outline.AiCutResult(trimmed, bounds.left, bounds.top);
    }

    /** Outline styles are drawn in code, so a style needs nothing loaded before it is applied. */
    public static void preload(android.content.Context context, int style) {
    }
}
