package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import brush.BrushBase;

/** The brush canvas: shows the strokes drawn so far, offset by where the picture sits in the view. */
public class DissolveBrushView extends View {
    public static float canvasOffsetX, canvasOffsetY;
    public final List<BrushBase> brushes = new ArrayList<>();

    public DissolveBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (BrushBase brush : brushes) {
            brush.draw(canvas);
        }
    }
}
