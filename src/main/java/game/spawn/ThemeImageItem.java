package game.spawn;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;

/** One loaded photo of a collage: its uri, its bitmap, its place in the photo list and decode size. */
public class ThemeImageItem {
    private Uri uri;
    private Bitmap bitmap;
    private Bitmap preview;
    /**
     * Fixed at construction, so the photo keeps its place when its bitmap or uri is replaced.
     */
    private final int order;
    /**
     * The decode size. It stays 0 until setSize is called.
     */
    private int size;
    private boolean mirrorW;
    private boolean mirrorH;
    private Rect clipRect;
    private Path clipPath;

    public ThemeImageItem(Uri uri, Bitmap bitmap, int order) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.order = order;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The old bitmap is not recycled when replaced; the caller stays responsible for it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A small copy shown in lists; null until one is made. */
    public void setPreview(Bitmap preview) {
        this.preview = preview;
    }

    public int getOrder() {
        return order;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** Whether the photo is shown mirrored left to right (W) or top to bottom (H). */
    public boolean isMirrorW() {
        return mirrorW;
    }

    public boolean isMirrorH() {
        return mirrorH;
    }

    /** The part of the original photo that the crop kept, and the crop shape's outline (null: a plain rectangle). */
    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
    }

    public void setClipPath(Path clipPath) {
        this.clipPath = clipPath;
    }

    /** Frees the bitmaps; the item keeps its uri so the photo can be loaded again. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        if (preview != null && !preview.isRecycled()) preview.recycle();
        // After recycle, getBitmap returns null rather than a recycled bitmap, so callers must
        // check for null.
        bitmap = null;
        preview = null;
    }
}
