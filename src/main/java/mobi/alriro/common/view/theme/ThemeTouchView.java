package mobi.alriro.common.view.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.collage.core.ImageLayout;

/**
 * The photo slots of a theme card: one ImageLayout per slot of the theme, placed at the
 * slot's rectangle scaled to the card's width, plus any touch items (ThemeTouchBean) drawn over them.
 */
public class ThemeTouchView extends RelativeLayout {
    private final List<ImageLayout> imageLayouts = new ArrayList<>();
    private ArrayList<ThemeTouchBean> items;

    public ThemeTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public List<ImageLayout> getImageLayouts() {
        return imageLayouts;
    }

    /** Touch items drawn over the slots. */
    public void setList(ArrayList list) {
        items = list;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (items != null) {
            for (ThemeTouchBean item : items) item.draw(canvas);
        }
    }

    /** Draws the slots and touch items into an output of width x height, scaled from this view. */
    public void drawItems(Canvas canvas, int width, int height) {
        if (getWidth() == 0 || getHeight() == 0) return;
        int count = canvas.save();
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        for (ImageLayout imageLayout : imageLayouts) {
            if (imageLayout.getVisibility() != View.VISIBLE) continue;
            int one = canvas.save();
            canvas.translate(imageLayout.getLeft(), imageLayout.getTop());
            imageLayout.draw(canvas);
            canvas.restoreToCount(one);
        }
        canvas.restoreToCount(count);
        if (items != null) {
            for (ThemeTouchBean item : items) item.drawresult(canvas, width / (float) getWidth());
        }
    }
}
