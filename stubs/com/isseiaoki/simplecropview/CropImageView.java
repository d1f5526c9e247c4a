// Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView, not served by the registry):
// the crop view; here only the static source bitmap that screens clear when they leave.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** The bitmap being cropped, kept across screens; cleared by the screens that leave the crop. */
    public static Bitmap c;
    /** The last crop: its rectangle in the source bitmap's pixels, and its shape's outline (null for a plain rectangle). */
    public static Rect a1 = new Rect();
    public static Path b1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
