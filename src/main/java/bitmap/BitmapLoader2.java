/*
 * Static bitmap helpers. Decoding from a resource, an asset or a file clamps the sample size to at
 * least 1 and yields null on failure. The others build a colour gradient, flip, rotate, scale or
 * resize into new bitmaps, test for transparency, trim transparent edges, and free bitmaps,
 * including the one an ImageView shows.
 */
package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Decodes, transforms and frees bitmaps; a decode that fails returns null. */
public class BitmapLoader2 {

    public static Bitmap decodeResource(Resources resources, int resId) {
        return decodeResourceSampled(resources, resId, 1);
    }

    public static Bitmap decodeResourceSampled(Resources resources, int resId, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sizes below 1 become 1, so 0 or -3 decode at full size; 2 halves width and height,
        // leaving a quarter of the pixels.
        options.inSampleSize = Math.max(1, sampleSize);
        try {
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (Resources.NotFoundException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeAsset(Resources resources, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        // try-with-resources closes the asset stream whether the decode succeeds or fails.
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** An asset at that path, else a file there. */
    public static Bitmap decodeBitmap(Resources resources, String path) {
        Bitmap bitmap = decodeAsset(resources, path, 1);
        // A missing asset makes decodeAsset return null, so the same path is then read as a file
        // path; an unreadable file also gives null.
        return bitmap != null ? bitmap : BitmapFactory.decodeFile(path);
    }

    /**
     * A 200 x 200 gradient through the comma-separated colours, top to bottom; any other angle
     * (degrees) turns it.
     */
    public static Bitmap createGradient(String colors, int angle) {
        String[] parts = colors.split(",");
        // LinearGradient needs at least two colours, so "#ff0000" alone becomes [red, red], a
        // solid fill; "a,b,c" gives three stops.
        int[] values = new int[Math.max(2, parts.length)];
        for (int i = 0; i < values.length; i++) {
            // The index is capped at the last part. A colour string parseColor rejects throws
            // IllegalArgumentException, which is not caught here.
            values[i] = Color.parseColor(parts[Math.min(i, parts.length - 1)].trim());
        }
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Null positions spread the colours evenly from y 0 to y 200.
        LinearGradient gradient = new LinearGradient(0, 0, 0, 200, values, null, Shader.TileMode.CLAMP);
        Matrix rotation = new Matrix();
        // The rotation is about the centre (100,100); with 90 degrees the top-to-bottom gradient
        // runs across instead.
        rotation.setRotate(angle, 100, 100);
        gradient.setLocalMatrix(rotation);
        paint.setShader(gradient);
        new Canvas(bitmap).drawRect(0, 0, 200, 200, paint);
        return bitmap;
    }

    public static Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        // Filtering smooths the result. The flips, rotate and scale all return a new bitmap and
        // leave the source as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result takes the rotated bounds: a 100x50 bitmap turned 90 degrees comes out 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap scaled by factor on both sides. */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        // A factor of 0.5 turns 400x300 into 200x150.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // Sizes clamp to 1, so a zero or negative target gives a one-pixel side instead of an
        // exception.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** True when any pixel is not fully opaque. */
    public static boolean hasAlpha(Bitmap bitmap) {
        // A null bitmap, or one whose format has no alpha channel, counts as opaque without
        // reading any pixels.
        if (bitmap == null || !bitmap.hasAlpha()) {
            return false;
        }
        // This copies every pixel, for example a million ints for 1000x1000, and stops at the
        // first alpha below 255.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (Color.alpha(pixel) != 255) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bitmap cut down to the box around its non-transparent pixels; recycleSource frees the
     * original when a new bitmap is made.
     */
    public static Bitmap trimBitmap(Bitmap bitmap, boolean recycleSource) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Bounds start inverted so the first visible pixel sets all four; right stays -1 when no
        // pixel has alpha above 0.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // A fully transparent bitmap, or one whose content touches every edge, is returned
        // unchanged and never recycled.
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
            return bitmap;
        }
        // Content spanning x 10..29 and y 5..44 gives a 20x40 crop taken at (10,5).
        Bitmap trimmed = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        // createBitmap can hand back the source itself, so recycling is skipped when the result is
        // the same object.
        if (recycleSource && trimmed != bitmap) {
            bitmap.recycle();
        }
        return trimmed;
    }

    public static void release(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so calling this twice is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Takes the image off an ImageView and frees its bitmap. */
    public static void recycleImageView(View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        ((ImageView) view).setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            release(((BitmapDrawable) drawable).getBitmap());
        }
    }
}
