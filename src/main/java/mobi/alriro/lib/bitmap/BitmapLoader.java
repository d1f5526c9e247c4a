package mobi.alriro.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import bitmap.BitmapLoader2;

/** Bitmap loading and freeing: bitmap.BitmapLoader2's under the name these screens import. */
public class BitmapLoader extends BitmapLoader2 {
}
