/*
 * Holds the state of one snowflake: position, vertical velocity, transparency, scale, rotation,
 * bitmap, a fall flag, a counter and a fall speed. Flakes are made through the nested Builder,
 * whose values the constructor copies once. After that, each field changes only through the
 * flake's own setters and speed methods. The fall speed starts at 0.2, grows in steps of 0.3
 * through speedadd and returns to 0.2 through speedreset.
 */
package com.android.liuzhuang.library.snowingview.widgets;

import android.graphics.Bitmap;

/**
 * 描述:雪花
 */

public class SnowFlake {
    // x, y坐标
    private float mPositionX;
    private float mPositionY;

    // 速度
    private float mVelocityY;

    // 透明度
    private int mTransparency;

    // 缩放比例
    private float mScale;

    // 旋转角度
    private float mRotate;
    private Bitmap mBitmap;
    private boolean shouldfall = false;
    /**
     * Set from the builder's setfally value and afterwards changed only through setFally.
     */
    private float fally = 0;
    /**
     * A counter with no logic in this class; it starts at 0 and only setRunnum changes it.
     */
    private int runnum = 0;
    public final float startspeed = 0.2f;
    /**
     * Public and writable, so code outside this class can set it directly as well as through
     * speedadd and speedreset.
     */
    public float fallspeed = 0.2f;
    private boolean randomx;

    private SnowFlake() {
    }

    public void setRunnum(int runnum) {
        this.runnum = runnum;
    }

    public int getRunnum() {
        return runnum;
    }

    /**
     * Copies the builder's values. Rotation, shouldfall, runnum and fallspeed are not taken from
     * the builder and keep their defaults of 0, false, 0 and 0.2.
     */
    public SnowFlake(Builder builder) {
        this.mPositionX = builder.mPositionX;
        this.mPositionY = builder.mPositionY;
        this.mVelocityY = builder.mVelocityY;
        this.mTransparency = builder.mTransparency;
        this.mScale = builder.mScale;
        this.mBitmap = builder.mBitmap;
        this.fally = builder.Fally;
        this.randomx = builder.randomx;
    }

    public float getPositionX() {
        return mPositionX;
    }

    public void setPositionX(float mPositionX) {
        this.mPositionX = mPositionX;
    }

    public float getPositionY() {
        return mPositionY;
    }

    public void setPositionY(float mPositionY) {
        this.mPositionY = mPositionY;
    }

    public float getVelocityY() {
        return mVelocityY;
    }

    public void setVelocityY(float mVelocityY) {
        this.mVelocityY = mVelocityY;
    }

    public int getTransparency() {
        return mTransparency;
    }

    public void setTransparency(int mTransparency) {
        this.mTransparency = mTransparency;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float mScale) {
        this.mScale = mScale;
    }

    public float getmRotate() {
        return mRotate;
    }

    public void setmRotate(float mRotate) {
        this.mRotate = mRotate;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public boolean isShouldfall() {
        return shouldfall;
    }

    public void setShouldfall(boolean b) {
        shouldfall = b;
    }

    public void setRandomx(boolean randomx) {
        this.randomx = randomx;
    }

    public boolean isRandomx() {
        return randomx;
    }

    public void speedreset() {
        fallspeed = startspeed;
    }

    public void speedadd() {
        // The cap is checked before adding, so the speed can end above 4.0: from 0.2, the 12th
        // call gives about 3.8 and the 13th about 4.1, after which further calls do nothing.
        if (fallspeed < 4.0f) {
            fallspeed += 0.3f;
        }

    }

    public float getFallspeed() {
        return fallspeed;
    }

    public float getFally() {
        return fally;
    }

    public void setFally(float fally) {
        this.fally = fally;
    }

    /**
     * Fields left unset stay 0, false or null. Each setter returns the builder for chaining, and
     * each create call yields a new flake from the current values.
     */
    public static class Builder {
        // x坐标
        private float mPositionX;
        // y坐标
        private float mPositionY;

        // 速度
        private float mVelocityY;

        // 透明度
        private int mTransparency;

        // 缩放比例
        private float mScale;
        private Bitmap mBitmap;
        private float Fally;
        private boolean randomx;

        public Builder setPositionX(float mPositionX) {
            this.mPositionX = mPositionX;
            return this;
        }

        public Builder setPositionY(float mPositionY) {
            this.mPositionY = mPositionY;
            return this;
        }

        public Builder setVelocityY(float mVelocityY) {
            this.mVelocityY = mVelocityY;
            return this;
        }

        public Builder setTransparency(int mTransparency) {
            this.mTransparency = mTransparency;
            return this;
        }

        public Builder setScale(float mScale) {
            this.mScale = mScale;
            return this;
        }


        public Builder setfally(float y) {
            Fally = y;
            return this;
        }

        public Builder setrandomx(boolean ran) {
            randomx = ran;
            return this;
        }

        public Builder setmBitmapy(Bitmap y) {
            return this;
        }


        public SnowFlake create() {
            return new SnowFlake(this);
        }
    }

}
