package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The shape cutout: the photo under a shape (ShapeView) that the user moves, scales and turns. */
public class NewShapeLayout extends FrameLayout {
    /**
     * Static: the last picked position, shared by every layout.
     */
    public static int selectedIndex;

    private final CutoutBgView bgView;
    private final ShapeView shapeView;

    public NewShapeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = new CutoutBgView(context);
        shapeView = new ShapeView(context, null);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shapeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Picks shape position (asset shape number position + 1) and lays it over the photo. */
    public void selectPosition(int position, boolean change) {
        selectedIndex = position;
        // Shape numbers start at 1 and list positions at 0, so position 0 is shape 1.
        shapeView.setShape(position + 1, true);
        // Picking a shape turns drawing off.
        shapeView.setDraw(false);
    }

    public void setDraw(boolean draw) {
        shapeView.setDraw(draw);
    }

    public void setImage(Bitmap bitmap, int width, int height) {
        // A null bitmap keeps the current photo.
        if (bitmap != null) bgView.setImage(bitmap, width, height);
    }

    /** The photo cut by the shape, cropped to the shape; offset gets the crop's place. */
    public Bitmap getCutoutBitmap(Point offset, Point originSize) {
        // A zero size before layout makes createBitmap throw.
        Bitmap full = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Renders bgView as drawn, its matrix included, onto a view-sized bitmap.
        bgView.draw(new android.graphics.Canvas(full));
        return shapeView.createCutout(full, new Matrix(), offset, originSize, getWidth(), getHeight());
    }

    public void setOnPointerMoveListener(ShapeView.OnPointerMoveListener listener) {
        shapeView.setOnPointerMoveListener(listener);
    }
}
