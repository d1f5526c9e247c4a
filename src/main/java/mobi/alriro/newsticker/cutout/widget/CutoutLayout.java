/*
 * Hosts an ImageView showing the bitmap being edited, with a CutoutView stacked over it, and sizes
 * both to the image's on-screen size, centered. A one-time delayed task computes that size from
 * the image matrix and gives the CutoutView its drawing offset. The setters forward to the
 * CutoutView, and getResultBitmap asks it to cut the edit bitmap and keeps its path for getPath.
 */
package mobi.alriro.newsticker.cutout.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import mobi.alriro.newsticker.AppResources;
import midatix.github.com.diy_sticker.view.CutoutView;

public class CutoutLayout extends FrameLayout {
    private ImageView imageView;
    private CutoutView cutoutView;
    private Bitmap editBitmap;
    /**
     * Null until getResultBitmap runs while an edit bitmap is set.
     */
    private Path maskPath;
    private ProgressBar progressBar;
    private View progressBackground;
    /**
     * Displayed image size in pixels, set by updateLayoutParams; falls back to this layout's own
     * size when the image has no drawable.
     */
    public int layoutWidth;
    public int layoutHeight;

    public Path getPath() {
        return maskPath;
    }

    public CutoutLayout(Context context) {
        this(context, null);
    }

    public CutoutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(AppResources.layout.layout_cutout, this, true);
        imageView = (ImageView) findViewById(AppResources.id.img_edit);
        cutoutView = (CutoutView) findViewById(AppResources.id.cutout_view);
        progressBar = (ProgressBar) findViewById(AppResources.id.progressBar);
        progressBackground = findViewById(AppResources.id.bg_progressbar);
        // Runs once, 300 ms after construction, and reads this layout's size and the image matrix
        // at that moment. The bitmap must already be set and laid out by then, because nothing
        // recomputes the region later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLayoutParams();
                //图片高度占满时横向居中偏移，否则纵向居中偏移
                if (getHeight() - layoutHeight <= getWidth() - layoutWidth) {
                    cutoutView.initDrawRegion(true, (getWidth() - layoutWidth) / 2f, 0);
                } else {
                    cutoutView.initDrawRegion(false, 0, (getHeight() - layoutHeight) / 2f);
                }
            }
        }, 300);
    }

    public void setLocationParam(Activity activity) {
        cutoutView.setLocationParam(activity, getLocation());
    }


    public void setEditBitmap(Bitmap editBitmap) {
        // The layout owns the edit bitmap: setting a new one recycles the previous one, so callers
        // must not keep using the old bitmap.
        if (this.editBitmap != null && !this.editBitmap.isRecycled()) {
            this.editBitmap.recycle();
            this.editBitmap = null;
        }
        this.editBitmap = editBitmap;
        imageView.setImageBitmap(this.editBitmap);
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        cutoutView.setMaskBitmap(maskBitmap);
    }

    public void setCutoutBitmap(Bitmap bitmap, int MODE) {
        cutoutView.setCutoutBitmap(bitmap, MODE);
    }

    public void setDraw(boolean draw) {
        cutoutView.setDraw(draw);
    }


    public Bitmap getResultBitmap() {
        Bitmap resultBm;
        if (editBitmap != null) {
            resultBm = cutoutView.createResultBitmap(editBitmap, imageView.getImageMatrix(), imageView.getWidth(), imageView.getHeight());
            maskPath = cutoutView.getPath();
        } else {
            // Without an edit bitmap, a blank 20x20 ARGB bitmap is returned and maskPath is left
            // unchanged.
            resultBm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        }
        return resultBm;
    }

    private void updateLayoutParams() {
        layoutWidth = getWidth();
        layoutHeight = getHeight();
        if (imageView != null && imageView.getDrawable() != null) {
            int resetWidth = imageView.getDrawable().getBounds().width();
            int resetHeight = imageView.getDrawable().getBounds().height();
            Matrix matrix = imageView.getImageMatrix();
            float[] f = new float[10];
            // getValues fills the first nine slots; index 0 is the x scale and index 4 the y
            // scale. For example, a 500x400 drawable at scale 2.16 yields 1080x864.
            matrix.getValues(f);
            float xScale = f[0];
            float yScale = f[4];
            layoutWidth = (int) (resetWidth * xScale);
            layoutHeight = (int) (resetHeight * yScale);
        }
        // Giving both children the same centered params keeps the CutoutView exactly over the
        // image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        cutoutView.setLayoutParams(params);
        imageView.setLayoutParams(params);
    }

    public int[] getLocation() {
        int[] location = new int[2];
        cutoutView.getLocationInWindow(location);
        return location;
    }

    public void setOnPointerMoveListener(CutoutView.OnPointerMoveListener listener) {
        if (cutoutView != null) {
            cutoutView.setOnPointerMoveListener(listener);
        }
    }

    public boolean isDrawEnabled() {
        if (cutoutView != null) {
            return cutoutView.isDrawEnabled();
        }
        // Reports true when there is no CutoutView.
        return true;
    }
}
