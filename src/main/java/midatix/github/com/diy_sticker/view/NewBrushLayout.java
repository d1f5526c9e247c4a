package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import midatix.github.com.diy_sticker.NewDiyBrushActivity;
import midatix.github.com.diy_sticker.brush.DiyBrushView;

/**
 * The brush editor's canvas: the photo (imageView) under the brushed cut-out (diyBrushView), both
 * fitted into the view. The photo's rect in view pixels is NewDiyBrushActivity.cutterSize.
 */
public class NewBrushLayout extends FrameLayout {
    /** Seek-bar brush size divided by this gives the stroke width in view pixels. */
    public static float brushSizeRatio = 1f;

    private final ImageView imageView;
    private final DiyBrushView diyBrushView;

    public NewBrushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        diyBrushView = new DiyBrushView(context, null);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(diyBrushView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static float getPaintRatio() {
        return brushSizeRatio;
    }

    public DiyBrushView getDiyBrushView() {
        return diyBrushView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** Fits bitmap into width x height and starts brushing it; showPhoto also shows it under the cut-out. */
    public void initBitmap(Bitmap bitmap, int width, int height, boolean showPhoto) {
        // Fit the whole bitmap, centred, with no margins. E.g. 1000x500 into 1080x1920: scale
        // 1.08, rect 0,690 to 1080,1230.
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        RectF rect = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        // Each call replaces the shared rect.
        NewDiyBrushActivity.cutterSize = new float[]{rect.left, rect.top, rect.right, rect.bottom};
        // At least 1x1, since createBitmap throws on a zero size before layout.
        Bitmap placed = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        // The photo placed at its fitted rect on a view-sized transparent bitmap, so brush
        // coordinates are view pixels.
        new Canvas(placed).drawBitmap(bitmap, null, rect, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The unscaled photo is given; FIT_CENTER fits it to the same rect.
        if (showPhoto) imageView.setImageBitmap(bitmap);
        diyBrushView.init(placed, placed);
    }

    public boolean isEdited() {
        return diyBrushView.isEdited();
    }

    public void release() {
        diyBrushView.release();
    }
}
