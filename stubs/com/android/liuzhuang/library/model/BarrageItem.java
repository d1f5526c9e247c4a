// Small working replacement for the barrage view library (com.android.liuzhuang.library, not in the first
// commit and not served by the registry): called members only.
// One picture of the barrage: it appears after its delay at x = positionX above the view and falls by
// speed pixels a frame, drawn at its bounds' size.
package com.android.liuzhuang.library.model;

import android.graphics.Bitmap;

public class BarrageItem {
    public final long delay;
    public final int positionX;
    public final int speed;
    public final Bitmap bitmap;
    public final Bounds bounds;
    public final boolean repeatable;
    public final int type;
    public final int priority;

    private BarrageItem(Builder builder) {
        delay = builder.delay;
        positionX = builder.positionX;
        speed = builder.speed;
        bitmap = builder.bitmap;
        bounds = builder.bounds;
        repeatable = builder.repeatable;
        type = builder.type;
        priority = builder.priority;
    }

    /** The drawn size, and the item's margins. */
    public static class Bounds {
        public final int width;
        public final int height;
        public final int marginX;
        public final int marginY;

        public Bounds(int width, int height, int marginX, int marginY) {
            this.width = width;
            this.height = height;
            this.marginX = marginX;
            this.marginY = marginY;
        }
    }

    public static class Builder {
        private long delay;
        private int positionX;
        private int speed;
        private Bitmap bitmap;
        private Bounds bounds;
        private boolean repeatable;
        private int type;
        private int priority;

        public Builder delay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder positionX(int positionX) {
            this.positionX = positionX;
            return this;
        }

        public Builder speed(int speed) {
            this.speed = speed;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder bounds(Bounds bounds) {
            this.bounds = bounds;
            return this;
        }

        public Builder repeatable(boolean repeatable) {
            this.repeatable = repeatable;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public BarrageItem build() {
            return new BarrageItem(this);
        }
    }
}
