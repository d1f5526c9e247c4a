/*
 * Bundles a bitmap, its Uri and a CutoutImage effect. bitmap and uri are fixed at construction,
 * while imageEffect is non-final but has no setter here.
 */
package diy;

import android.graphics.Bitmap;
import android.net.Uri;

import app.outline.CutoutImage;

public class ImageData {

    private final Bitmap bitmap;
    private final Uri uri;
    private CutoutImage imageEffect;


    public ImageData(Bitmap bitmap, Uri uri, CutoutImage imageEffect) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.imageEffect = imageEffect;
    }

    public CutoutImage getImageEffect() {
        return this.imageEffect;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Uri getUri() {
        return this.uri;
    }
}
