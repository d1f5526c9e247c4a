/*
 * Animates one semi-transparent petal image that falls down the screen while spinning. Setup picks
 * one of eleven images at random, then reset chooses a start position near the top, a speed
 * factor, a fall speed and a spin step. Each update moves the position and appends a translation
 * plus a rotation to a single matrix that draw uses unchanged; past the bottom edge, reset starts
 * the petal again.
 */
package petals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import sprite.BaseSprite;

import java.util.Random;

public class FallingPetal extends BaseSprite {

    private float x, y;
    private float fallSpeed;
    private float scale;
    private Paint paint;
    private Bitmap bitmap;
    private Matrix matrix;
    private Random random;
    private float centerX, centerY;
    private float rotation;
    private float drift = 0.0f;

    public FallingPetal(int width, int height, Resources resources) {
        super(width, height, resources);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 153 of 255 draws petals at 60% opacity.
        paint.setAlpha(153);
        random = new Random();
        bitmap = loadBitmap(random.nextInt(11));
        matrix = new Matrix();
        centerX = bitmap.getWidth() / 2;
        centerY = bitmap.getHeight() / 2;
        reset();
    }

    private void reset() {
        // nextInt throws if width is not positive, so the sprite needs a non-zero size.
        x = random.nextInt(this.width);
        y = random.nextInt(15);
        // scale lies in [0.5, 1.5) and only changes the fall step; the matrix never scales the
        // bitmap.
        scale = random.nextFloat() + 0.5f;
        fallSpeed = random.nextInt(10) + 5;
        // Case 0 sets nothing, so rotation keeps its previous value, 0 on the first reset;
        // nextInt(1) returns only 0, so drift stays unchanged.
        switch (random.nextInt(10)) {
            case 1:
            case 2:
                rotation = 0.25f;
                break;
            case 3:
                drift += -random.nextInt(1);
                rotation = -0.35f;
                break;
            case 4:
            case 5:
                rotation = -0.25f;
                break;
            case 6:
            case 7:
                rotation = -0.3f;
                break;
            case 8:
            case 9:
                rotation = 0.35f;
                drift += random.nextInt(1);
                break;
        }
        // setTranslate replaces the whole matrix, dropping the rotation gathered during the last
        // fall.
        matrix.setTranslate(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * 物理系引擎计算.
     */
    @Override
    public void update() {
        x += drift;
        // With fallSpeed 10 and scale 1.0, y grows by 10 * 1.0 / 5 * 1.02 = 2.04 per update.
        y += fallSpeed * scale / 5.0f * 1.02f;
        if (this.y > this.height) {
            reset();
        }

        matrix.postTranslate(drift, fallSpeed * scale / 5.0f * 1.02f);
        // Maps the bitmap's own centre to its on-screen spot, so the spin turns about the drawn
        // centre.
        float[] mappedPoints = new float[]{centerX, centerY};
        matrix.mapPoints(mappedPoints);

        // rotation is degrees per update and piles up on the same matrix: 0.35 gives 3.5 degrees
        // over ten updates.
        matrix.postRotate(rotation, mappedPoints[0], mappedPoints[1]);
    }

    public float getSpawnOffset(int timeSinceStart) {
        return 0.0f;
    }

    public Bitmap loadBitmap(int index) {
        String picName = null;

        // Indexes 0 to 10 map to img/01.png to img/11.png; any other index passes a null name to
        // decodeBitmap.
        switch (index) {
            case 0:
                picName = "img/01.png";
                break;
            case 1:
                picName = "img/02.png";
                break;
            case 2:
                picName = "img/03.png";
                break;
            case 3:
                picName = "img/04.png";
                break;
            case 4:
                picName = "img/05.png";
                break;
            case 5:
                picName = "img/06.png";
                break;
            case 6:
                picName = "img/07.png";
                break;
            case 7:
                picName = "img/08.png";
                break;
            case 8:
                picName = "img/09.png";
                break;
            case 9:
                picName = "img/10.png";
                break;
            case 10:
                picName = "img/11.png";
                break;
        }

        return decodeBitmap(resources, picName, 1);
    }
}
