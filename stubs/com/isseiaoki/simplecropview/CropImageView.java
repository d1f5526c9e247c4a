// Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView, not served by the registry):
// the crop view; here only the static source bitmap that screens clear when they leave.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** The bitmap being cropped, kept across screens; cleared by the screens that leave the crop. */
    public static Bitmap c;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
