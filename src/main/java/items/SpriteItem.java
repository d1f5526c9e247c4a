package items;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** One picture placed on the sprite layout, with where it is drawn. */
public class SpriteItem {
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();

    public SpriteItem(Bitmap bitmap, Matrix matrix) {
        this.bitmap = bitmap;
        // Matrix.set copies the values, so later changes to the argument do not move the item.
        // Passing null leaves the identity matrix.
        if (matrix != null) this.matrix.set(matrix);
    }
}
