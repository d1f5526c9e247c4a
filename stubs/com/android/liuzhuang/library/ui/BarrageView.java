// Small working replacement for the barrage view library (com.android.liuzhuang.library, not in the first
// commit and not served by the registry): called members only.
// Draws the items that are on screen at their current places.
package com.android.liuzhuang.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.liuzhuang.library.model.BarrageItem;

import java.util.ArrayList;
import java.util.List;

public class BarrageView extends View {
    /** An item on screen and how far it has fallen. */
    public static class Shown {
        public final BarrageItem item;
        public float y;

        public Shown(BarrageItem item) {
            this.item = item;
            this.y = -item.bounds.height;
        }
    }

    private final List<Shown> shown = new ArrayList<>();
    private final Rect target = new Rect();

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Shown> getShown() {
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Shown s : shown) {
            BarrageItem.Bounds b = s.item.bounds;
            target.set(s.item.positionX + b.marginX, (int) s.y + b.marginY,
                    s.item.positionX + b.marginX + b.width, (int) s.y + b.marginY + b.height);
            if (s.item.bitmap != null) {
                canvas.drawBitmap(s.item.bitmap, null, target, null);
            }
        }
    }
}
