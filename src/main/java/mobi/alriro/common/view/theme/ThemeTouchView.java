package mobi.alriro.common.view.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.collage.core.ImageLayout;
import themeitem.ThemeSlot;

/**
 * The photo slots of a theme card: one ImageLayout per slot of the theme, placed at the slot's
 * rectangle, plus any touch items (ThemeTouchBean) drawn over them. A tap on a slot asks the listener
 * for a photo (empty slot) or opens the slot's menu (slot with a photo).
 */
public class ThemeTouchView extends RelativeLayout {
    private final List<ImageLayout> imageLayouts = new ArrayList<>();
    private final List<ThemeSlot> slots = new ArrayList<>();
    private final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ArrayList<ThemeTouchBean> items;
    private TouchListener touchListener;
    private float downX;
    private float downY;

    /** What a tap on a slot asks for. */
    public interface TouchListener {
        /** The slot holds a photo: show its menu. */
        void showchoose(ImageLayout imageLayout);

        /** The slot is empty: pick a photo for it. */
        void addpic(ImageLayout imageLayout);

        void moveImage(ImageLayout imageLayout);
    }

    public ThemeTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups do not draw themselves by default; this lets the layout draw as well as its
        // children.
        setWillNotDraw(false);
    }

    public List<ImageLayout> getImageLayouts() {
        return imageLayouts;
    }

    public void setOntouch(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Lays out one slot view per theme slot. The slots are in px of a card width wide; a view of
     * another width scales them.
     */
    public void initLayout(int width, ArrayList<ThemeSlot> list) {
        // Old slot views go first, so a second call replaces the slots instead of stacking them. A
        // null list leaves none.
        for (ImageLayout imageLayout : imageLayouts) removeView(imageLayout);
        imageLayouts.clear();
        slots.clear();
        if (list == null) return;
        // E.g. slots for a 1080 px card in a 540 px view give scale 0.5, so slot x 200 becomes
        // 100. Before layout, or with width 0, the slots are placed at raw px.
        float scale = width > 0 && getWidth() > 0 ? getWidth() / (float) width : 1f;
        for (ThemeSlot slot : list) {
            ImageLayout imageLayout = new ImageLayout(getContext());
            imageLayout.setLocationRect(new RectF(slot.getX() * scale, slot.getY() * scale,
                    (slot.getX() + slot.getWidth()) * scale, (slot.getY() + slot.getHeight()) * scale));
            // A slot without a bitmap stays empty and shows the add icon.
            if (slot.getBitmap() != null) imageLayout.setImageBitmap(slot.getBitmap());
            addView(imageLayout);
            imageLayouts.add(imageLayout);
            slots.add(slot);
        }
    }

    /** Touch items drawn over the slots. */
    public void setList(ArrayList list) {
        items = list;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once slots exist, every touch is taken from the children, so taps are read here, not by
        // the slot views.
        return !imageLayouts.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageLayouts.isEmpty()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // It is a tap only if the finger ended within the touch slop of where it went down; a
            // drag asks for nothing.
            if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                ImageLayout tapped = slotAt(event.getX(), event.getY());
                if (tapped != null && touchListener != null) {
                    if (tapped.getmBitmap() != null) {
                        touchListener.showchoose(tapped);
                    } else {
                        touchListener.addpic(tapped);
                    }
                }
            }
        }
        // Keeps the gesture, so the UP after the DOWN arrives here.
        return true;
    }

    private ImageLayout slotAt(float x, float y) {
        // From the end, so the slot added last wins where slots overlap, as it is drawn on top.
        for (int i = imageLayouts.size() - 1; i >= 0; i--) {
            ImageLayout imageLayout = imageLayouts.get(i);
            // Right and bottom edges are excluded, so a point on an edge two slots share belongs
            // to one slot only.
            if (x >= imageLayout.getLeft() && x < imageLayout.getRight()
                    && y >= imageLayout.getTop() && y < imageLayout.getBottom()) {
                return imageLayout;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // An empty slot shows the add icon in its middle.
        if (ThemeSlot.addIconBitmap != null) {
            for (ImageLayout imageLayout : imageLayouts) {
                if (imageLayout.getmBitmap() != null) continue;
                Bitmap icon = ThemeSlot.addIconBitmap;
                int cx = (imageLayout.getLeft() + imageLayout.getRight()) / 2;
                int cy = (imageLayout.getTop() + imageLayout.getBottom()) / 2;
                // The icon fills a square of side the smaller of its width and the slot's shorter
                // side, e.g. icon 120, slot 300 x 80 gives 80 x 80.
                int half = Math.min(icon.getWidth(), Math.min(imageLayout.getWidth(), imageLayout.getHeight())) / 2;
                canvas.drawBitmap(icon, null, new Rect(cx - half, cy - half, cx + half, cy + half), iconPaint);
            }
        }
        if (items != null) {
            for (ThemeTouchBean item : items) item.draw(canvas);
        }
    }

    /** Draws the slots and touch items into an output of width x height, scaled from this view. */
    public void drawItems(Canvas canvas, int width, int height) {
        // A zero-size view would divide by zero, so nothing is drawn.
        if (getWidth() == 0 || getHeight() == 0) return;
        int count = canvas.save();
        // E.g. view 540 x 960 to output 1080 x 1920 scales by 2.
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        for (ImageLayout imageLayout : imageLayouts) {
            // Hidden and empty slots are left out, so the output has no placeholders.
            if (imageLayout.getVisibility() != View.VISIBLE || imageLayout.getmBitmap() == null) continue;
            int one = canvas.save();
            // A child draws in its own coordinates, so move to its place and clip to its size.
            canvas.translate(imageLayout.getLeft(), imageLayout.getTop());
            canvas.clipRect(0, 0, imageLayout.getWidth(), imageLayout.getHeight());
            imageLayout.draw(canvas);
            canvas.restoreToCount(one);
        }
        // Restored before the items: they are drawn unscaled and get only the width ratio as their
        // scale.
        canvas.restoreToCount(count);
        if (items != null) {
            for (ThemeTouchBean item : items) item.drawresult(canvas, width / (float) getWidth());
        }
    }
}
