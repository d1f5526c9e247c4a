/*
 * Sprite that draws one randomly chosen image, enlarged 1.3 times and semi-transparent, through a
 * transform matrix. init loads the image and sets up the paint and pivot, then reset places the
 * sprite near the bottom of its area with a random speed, drift and spin. Each update moves and
 * rotates the matrix and calls reset again once the sprite leaves its bounds. The vertical speed
 * first carries it upward while decaying, then flips sign and grows, so the sprite sinks back
 * below the bottom and restarts.
 */
package app.petal;

import F2.Pan.phrRTOVYy;

import logging.Logger;

import sprite.BaseSprite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import b4.Ib.psmmVmrXeE;

import java.util.Random;

import notch.ScreenUtil;

public class FallingPetal extends BaseSprite {
    private Bitmap bitmap;
    private Context context;
    private float driftX = 0.0f;
    private float fallSpeed = 0.0f;
    private float baseSpeed;
    private Matrix matrix;
    private Paint paint;
    private float pivotX;
    private float pivotY;
    private Random random;
    private float scale;
    private float spin;
    private float startX;
    private float y;
    private float lifetime;

    public FallingPetal(Context context, int width, int height, Resources resources) {
        super(width, height, resources);
        this.context = context;
        init();
    }

    private void init() {
        this.random = new Random();
        // nextInt(11) yields 0 to 10, exactly the indexes loadBitmap maps to a path, so its
        // default branch is never reached from here.
        this.bitmap = loadBitmap(this.random.nextInt(11));

        Logger.log(psmmVmrXeE.Uze + this.bitmap.getWidth());
        Logger.log("bmp.getHeight()  " + this.bitmap.getHeight());

// 放大1.3倍
        this.bitmap = scaleBitmap(this.bitmap, this.bitmap.getWidth() * 1.3f, this.bitmap.getHeight() * 1.3f);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setAlpha(153);
        this.matrix = new Matrix();
        // The division is done on integers before the cast, so an odd width of 131 gives a pivot
        // of 65, not 65.5.
        this.pivotX = (float) (this.bitmap.getWidth() / 2);
        this.pivotY = (float) (this.bitmap.getHeight() / 2);
        this.lifetime = this.random.nextInt(300) + 200;
        reset();
    }

    private void reset() {
        // Random.nextInt needs a positive bound, so the screen width and the 15 dp and 10 dp
        // conversions must each be at least 1 pixel or this throws IllegalArgumentException.
        this.startX = (float) this.random.nextInt(ScreenUtil.getScreenWidth(this.context));
        this.y = height - this.random.nextInt(ScreenUtil.dpToPx(this.context, 15.0f));
        this.scale = 0.5f + this.random.nextFloat();
        this.baseSpeed = this.random.nextInt(ScreenUtil.dpToPx(this.context, 10.0f)) + 5;
        // For example, baseSpeed 21 and scale 1.0 give a fallSpeed of 5.25 pixels per update.
        this.fallSpeed = (this.baseSpeed * this.scale) / 4.0f;

        // Each case fixes a spin in degrees per update and the sign of a horizontal drift of under
        // one pixel per update.
        switch (this.random.nextInt(10)) {
            case 0:
                this.spin = -1.0f;
                this.driftX = this.random.nextFloat();
                break;
            case 1:
                this.driftX = -this.random.nextFloat();
                this.spin = 1.0f;
                break;
            case 2:
                this.spin = -2.5f;
                this.driftX = this.random.nextFloat();
                break;
            case 3:
                this.driftX = -this.random.nextFloat();
                this.spin = 2.3f;
                break;
            case 4:
                this.spin = -2.0f;
                this.driftX = this.random.nextFloat();
                break;
            case 5:
                this.driftX = -this.random.nextFloat();
                this.spin = -2.3f;
                break;
            case 6:
                this.spin = 2.3f;
                this.driftX = this.random.nextFloat();
                break;
            case 7:
                this.driftX = -this.random.nextFloat();
                this.spin = 2.5f;
                break;
            case 8:
                this.spin = -2.3f;
                this.driftX = this.random.nextFloat();
                break;
            case 9:
                this.driftX = this.random.nextFloat();
                this.spin = -1.5f;
                break;
        }
        // setTranslate discards any earlier rotation, so a reset sprite starts upright at its new
        // position.
        this.matrix.setTranslate(this.startX, this.y);
    }


    /**
     * The scale factors are target size over source size; for example, 100×80 to 130×104 gives 1.3
     * on both axes, and the final argument enables filtering.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float DestinationWidth, float DestinationHeight) {

        Bitmap sourceBmp = bitmap;
        int sourceWidth = sourceBmp.getWidth();
        int sourceHeight = sourceBmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(DestinationWidth / sourceWidth, DestinationHeight / sourceHeight);
        return Bitmap.createBitmap(sourceBmp, 0, 0, sourceWidth, sourceHeight, matrix, true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Flag value 2 is Paint.FILTER_BITMAP_FLAG, so the rotated bitmap is filtered when it is
        // drawn.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 2));
        canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
    }

    @Override
    public void update() {
        // The speed shrinks by 2% each update until it drops below 0.17, then turns negative and
        // grows by 2% each update. Starting from 5.25, the flip comes after about 170 updates, and
        // from then on y increases and the sprite moves down.
        if (this.fallSpeed < 0.17f || this.fallSpeed < 0.0f) {
            this.fallSpeed = (-Math.abs(this.fallSpeed)) * 1.02f;
        } else {
            this.fallSpeed = Math.abs(this.fallSpeed) * 0.98f;
        }
        this.startX += this.driftX;
        this.y -= this.fallSpeed;
        // startX and y track the translation applied to the matrix, so the bounds test reads them
        // instead of the matrix. A reset here still lets the translation and rotation below apply
        // in the same update.
        if (this.y > ((float) height) || this.startX < 0.0f || this.startX > ((float) width)) {
            reset();
        }

        this.matrix.postTranslate(this.driftX, -this.fallSpeed);
        // Rotate around the bitmap's current center.
        float[] center = new float[]{this.pivotX, this.pivotY};
        // Mapping the untransformed center through the current matrix gives its on-screen
        // position, so the rotation pivots on the sprite's middle rather than the canvas origin.
        this.matrix.mapPoints(center);
        this.matrix.postRotate(this.spin, center[0], center[1]);
    }

    public Bitmap loadBitmap(int i) {
        String str;

        switch (i) {
            case 0:
                str = "img/01.png";
                break;
            case 1:
                str = "img/02.png";
                break;
            case 2:
                str = "img/03.png";
                break;
            case 3:
                str = "img/04.png";
                break;
            case 4:
                str = "img/05.png";
                break;
            case 5:
                str = "img/06.png";
                break;
            case 6:
                str = "img/07.png";
                break;
            case 7:
                str = "img/08.png";
                break;
            case 8:
                str = "img/09.png";
                break;
            case 9:
                str = "img/10.png";
                break;
            case 10:
                str = phrRTOVYy.QCbvbl;
                break;
            default:
                str = null;
                break;
        }
        // Index 10 takes its path from a separate constant, and any other index passes null.
        return decodeBitmap(resources, str, 1);
    }


}
