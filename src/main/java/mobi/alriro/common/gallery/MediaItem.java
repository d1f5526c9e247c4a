package mobi.alriro.common.gallery;

import android.net.Uri;

/**
 * One photo of the gallery, known by its content uri.
 */
public class MediaItem {
    private final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        // An item with a null uri equals no item.
        return o instanceof MediaItem && uri != null && uri.equals(((MediaItem) o).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }
}
