package mobi.alriro.lib.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that skips a frame instead of crashing when its bitmap was recycled elsewhere, as
 * happens when a shared icon cache frees a bitmap that a list row still shows.
 */
public class IgnoreRecycleImageView extends ImageView {

    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Every RuntimeException from drawing ends here, not only the recycled-bitmap one; the
            // image is left undrawn for that frame.
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap": the row is redrawn once a new bitmap is set
        }
    }
}
