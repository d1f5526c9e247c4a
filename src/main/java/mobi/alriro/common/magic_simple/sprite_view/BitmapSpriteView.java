/*
 * Wraps the selected bitmap sprite and its layout; each edit changes the sprite's matrix or
 * bitmap, then invalidates the layout so it redraws.
 */
package mobi.alriro.common.magic_simple.sprite_view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;

import sprite.BitmapSprite;

/** The selected photo of the free DIY canvas, as the screen edits it: new picture, flips, redraw. */
public class BitmapSpriteView {
    private final SpriteLayout layout;
    private final BitmapSprite sprite;

    BitmapSpriteView(SpriteLayout layout, BitmapSprite sprite) {
        this.layout = layout;
        this.sprite = sprite;
    }

    public BitmapSprite getBitmapSprite() {
        return sprite;
    }

    public void setBitmap(Bitmap bitmap) {
        sprite.setBitmap(bitmap);
        layout.invalidate();
    }

    /** Another photo in this one's place: same centre, same shown width. */
    public void changeBitmap(Bitmap bitmap, Uri uri) {
        Bitmap old = sprite.getBitmap();
        PointF center = sprite.getCenter();
        if (old != null && bitmap != null) {
            // Pre-scaling by old width over new width keeps the drawn width: an 800px photo
            // replaced by a 400px one gets scale 2. The centre read before the swap is restored
            // below by translating by the shift.
            float scale = old.getWidth() / (float) bitmap.getWidth();
            sprite.getMatrix().preScale(scale, scale);
        }
        sprite.setBitmap(bitmap);
        sprite.setUri(uri);
        PointF moved = sprite.getCenter();
        sprite.translateBy(center.x - moved.x, center.y - moved.y);
        layout.invalidate();
    }

    public void flipHorizontal() {
        flip(-1, 1);
    }

    public void flipVertical() {
        flip(1, -1);
    }

    private void flip(float sx, float sy) {
        Bitmap bitmap = sprite.getBitmap();
        if (bitmap == null) return;
        // A -1 scale about the bitmap's centre mirrors it in place rather than about its top-left
        // corner.
        sprite.getMatrix().preScale(sx, sy, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        layout.invalidate();
    }

    public void invalidate() {
        layout.invalidate();
    }
}
