package sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sprite that moves inside a width x height area and draws itself on a canvas once per frame:
 * update() advances it, draw() paints it. Its pictures come from the app's assets.
 */
public abstract class BaseSprite {
    /**
     * Protected and not final, so subclasses may resize the area after construction.
     */
    protected int width;
    protected int height;
    protected Resources resources;

    public BaseSprite(int width, int height, Resources resources) {
        this.width = width;
        this.height = height;
        this.resources = resources;
    }

    public abstract void draw(Canvas canvas);

    public abstract void update();

    /** The asset at path, read at 1/sampleSize of its size; null when it cannot be read. */
    protected Bitmap decodeBitmap(Resources resources, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: sampleSize 4 reads a 2000x1000 asset as 500x250. Values of 1 or less read it at
        // full size.
        options.inSampleSize = sampleSize;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must handle null. decodeStream also returns null for data it cannot decode.
            return null;
        }
    }
}
