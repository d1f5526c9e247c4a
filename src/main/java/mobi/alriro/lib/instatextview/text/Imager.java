package mobi.alriro.lib.instatextview.text;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The background drawables of a TextDrawer: one stretched behind the text and one on each side.
 */
public class Imager {
    private final TextDrawer textDrawer;
    /**
     * Slots: 0 stretched background, then 1 left, 2 top, 3 right and 4 bottom, the order of
     * TextDrawer.setImagerDrawable.
     */
    private final Drawable[] drawables = new Drawable[5];
    private boolean isround;

    public Imager(TextDrawer textDrawer) {
        this.textDrawer = textDrawer;
    }

    public void setDrawables(Drawable... list) {
        for (int i = 0; i < drawables.length; i++) {
            // Fewer drawables than slots leave the remaining slots null; extra drawables are
            // ignored.
            drawables[i] = i < list.length ? list[i] : null;
        }
    }

    public Drawable getDrawable(int index) {
        return drawables[index];
    }

    public void clean() {
        // Called with no drawables, every slot becomes null.
        setDrawables();
    }

    public void setAlpha(int alpha) {
        for (Drawable d : drawables) {
            if (d != null) d.setAlpha(alpha);
        }
    }

    public boolean isround() {
        return isround;
    }

    public void setisround(boolean isround) {
        this.isround = isround;
    }

    public void draw(Canvas canvas) {
        // Drawn in slot order, so the stretched background lies under the side marks.
        for (Drawable d : drawables) {
            if (d != null) d.draw(canvas);
        }
    }

    /** Wraps a drawable that follows the text rect of a drawer, grown by a padding rect. */
    public abstract static class TextBoundDrawable extends Drawable {
        protected final TextDrawer textDrawer;
        protected final Drawable drawable;

        public TextBoundDrawable(TextDrawer textDrawer, Drawable drawable) {
            this.textDrawer = textDrawer;
            this.drawable = drawable;
        }

        protected abstract void place(Rect text);

        @Override
        public void draw(Canvas canvas) {
            // Bounds are worked out again from the current text rect on every draw, so the
            // drawable follows the text as it moves or grows.
            place(textDrawer.getTextRect());
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Always reported as translucent, whatever the wrapped drawable is.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Fills the text rect grown by padding (negative left and top grow it outward). */
    public static class StretchDrawable extends TextBoundDrawable {
        private final Rect padding;

        public StretchDrawable(TextDrawer textDrawer, Drawable drawable, Rect padding) {
            super(textDrawer, drawable);
            this.padding = padding;
        }

        @Override
        protected void place(Rect t) {
            // E.g. text rect (10, 10, 110, 50) with padding (-5, -5, 5, 5) gives bounds (5, 5,
            // 115, 55).
            drawable.setBounds(t.left + padding.left, t.top + padding.top, t.right + padding.right,
                    t.bottom + padding.bottom);
        }

        /** With the imager's round flag on, the corners are cut round. */
        @Override
        public void draw(Canvas canvas) {
            if (!textDrawer.getImager().isround()) {
                super.draw(canvas);
                return;
            }
            place(textDrawer.getTextRect());
            Rect b = drawable.getBounds();
            Path path = new Path();
            // The corner radius is a quarter of the height, e.g. 20 for a box 80 px high.
            float r = b.height() / 4f;
            path.addRoundRect(new RectF(b), r, r, Path.Direction.CW);
            // save and restore keep the round clip to this drawable alone.
            canvas.save();
            canvas.clipPath(path);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * A mark beside the text, as a square of place.right times the text height, centred on the
     * text's middle line and place.left pixels away from the text's left edge.
     */
    public static class LeftDrawable extends TextBoundDrawable {
        private final RectF place;

        public LeftDrawable(TextDrawer textDrawer, Drawable drawable, RectF place) {
            super(textDrawer, drawable);
            this.place = place;
        }

        @Override
        protected void place(Rect t) {
            // E.g. a height factor of 0.5 and text 60 px high give a 30 px square. The mark's
            // right edge falls at t.left + place.left: with left 100 and place.left -10 the mark
            // spans 60 to 90.
            int s = (int) (t.height() * place.right);
            int x = t.left + (int) place.left - s;
            // s / 2 rounds down on both sides, so an odd size loses a pixel, e.g. 31 gives a
            // height of 30.
            drawable.setBounds(x, t.centerY() - s / 2, x + s, t.centerY() + s / 2);
        }
    }

    /** The same mark after the text, place.left pixels from the text's right edge. */
    public static class RightDrawable extends TextBoundDrawable {
        private final RectF place;

        public RightDrawable(TextDrawer textDrawer, Drawable drawable, RectF place) {
            super(textDrawer, drawable);
            this.place = place;
        }

        @Override
        protected void place(Rect t) {
            int s = (int) (t.height() * place.right);
            // The mark's left edge is place.left px after the text's right edge.
            int x = t.right + (int) place.left;
            drawable.setBounds(x, t.centerY() - s / 2, x + s, t.centerY() + s / 2);
        }
    }
}
