/*
 * Finds the dominant colour of a drawable resource and hands the drawable and the colour to a
 * callback, synchronously on the calling thread. init turns the drawable into a bitmap unless it
 * already wraps one, then lets Palette read that bitmap. One lazily made instance serves all
 * callers.
 */
package mobi.alriro.lib.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.palette.graphics.Palette;

/** The main colour of a drawable, found by androidx Palette. */
public class PaletteUtil {

    public interface PatternCallBack {
        void onCallBack(Drawable drawable, int color);
    }

    private static PaletteUtil instance;

    /**
     * Synchronized so first calls from two threads cannot create two instances.
     */
    public static synchronized PaletteUtil getInstance() {
        if (instance == null) {
            instance = new PaletteUtil();
        }
        return instance;
    }

    /** Loads the drawable and hands it with its dominant colour (grey when it has none) to the callback. */
    public void init(Resources resources, int resId, PatternCallBack callBack) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, resId, null);
        // A null drawable ends the call without invoking the callback.
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no intrinsic size, such as a ColorDrawable, report -1, so max(1, …)
            // keeps createBitmap from getting a width or height below one.
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                    Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        int color = Palette.from(bitmap).generate().getDominantColor(Color.GRAY);
        callBack.onCallBack(drawable, color);
    }
}
