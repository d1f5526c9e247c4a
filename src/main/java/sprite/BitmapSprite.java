package sprite;

import android.graphics.Bitmap;
import android.net.Uri;

import app.outline.CutoutImage;

/** A photo on the free DIY canvas, with the gallery uri it came from and its AI-cut state. */
public class BitmapSprite extends Sprite {
    private Uri uri;
    private final CutoutImage cutoutImage;

    public BitmapSprite(Bitmap bitmap, Uri uri) {
        // A fresh CutoutImage is seeded with the sprite's own bitmap, so the cut starts from the
        // unchanged photo.
        this(bitmap, uri, new CutoutImage());
        cutoutImage.setBitmapAndReset(bitmap);
    }

    /**
     * The given CutoutImage is used as is, without a reset, so any cut state it holds is kept.
     */
    public BitmapSprite(Bitmap bitmap, Uri uri, CutoutImage cutoutImage) {
        super(bitmap);
        this.uri = uri;
        this.cutoutImage = cutoutImage;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public CutoutImage getCutoutImage() {
        return cutoutImage;
    }
}
