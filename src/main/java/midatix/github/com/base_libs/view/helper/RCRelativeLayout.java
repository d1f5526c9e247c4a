/*
 * Clips whatever the children draw to a rounded rectangle the size of the view, with a separate
 * radius for each corner. The corner setters fill a shared radii array and request a redraw.
 * dispatchDraw rebuilds the clip path from the current size on each pass.
 */
package midatix.github.com.base_libs.view.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to a rectangle with a radius per corner.
 */
public class RCRelativeLayout extends RelativeLayout {
    /**
     * Holds four x/y radius pairs in the order top-left, top-right, bottom-right, bottom-left,
     * which is the order Path.addRoundRect reads them; all start at 0, which gives square corners.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopLeftRadius(int radius) {
        setCorner(0, radius);
    }

    public void setTopRightRadius(int radius) {
        setCorner(1, radius);
    }

    public void setBottomRightRadius(int radius) {
        setCorner(2, radius);
    }

    public void setBottomLeftRadius(int radius) {
        setCorner(3, radius);
    }

    private void setCorner(int corner, int radius) {
        // Equal x and y radii give circular corners; corner 2 writes indexes 4 and 5.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // Restoring to this count keeps the clip off anything drawn after the children; the
        // layout's own background is drawn before this step and is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
