/*
 * The setters store a flag or colour and invalidate. onDraw rebuilds the clip path each time from
 * the current size, draws the colour and the image inside it, then draws the ring outside the
 * clip.
 */
package mobi.alriro.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a rounded rectangle, or to a circle, optionally filled with a plain
 * colour, with a ring drawn around it while it is the chosen item.
 */
public class XCRoundRectImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF box = new RectF();
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circle;
    private boolean choose;
    private Integer color;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.parseColor("#4A90E2"));
        ring.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        box.set(0, 0, getWidth(), getHeight());
        // On an 80 × 80 view a circle uses radius 40 and a rounded rectangle 10.
        float radius = circle ? Math.min(getWidth(), getHeight()) / 2f : Math.min(getWidth(), getHeight()) / 8f;
        clip.reset();
        clip.addRoundRect(box, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        // Drawn before super.onDraw, so the colour shows behind the image's transparent parts; a
        // null colour means no fill.
        if (color != null) canvas.drawColor(color);
        super.onDraw(canvas);
        // Restored before the ring is drawn, so the ring is not clipped.
        canvas.restoreToCount(save);
        if (choose) {
            // A stroke straddles its path; insetting by half its width keeps the ring inside the
            // view, e.g. 3 px at density 2, where the stroke is 6 px.
            float inset = ring.getStrokeWidth() / 2;
            box.inset(inset, inset);
            canvas.drawRoundRect(box, radius, radius, ring);
        }
    }
}
