package mobi.alriro.lib.instatextview.resource;

import android.content.Context;
import android.graphics.Typeface;

/** A font of FontStore: a file under the app's assets or a file on storage. */
public class FontItem {
    private final String name;
    private final String path;
    private final boolean asset;

    public FontItem(String name, String path, boolean asset) {
        this.name = name;
        this.path = path;
        this.asset = asset;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** An empty asset path stands for the system's default face. */
    public Typeface toTypeface(Context context) {
        // A null or empty path gives the default face without touching assets or files.
        if (path == null || path.length() == 0) {
            return Typeface.DEFAULT;
        }
        // An asset path is relative to the assets root; any other path is read as a file path.
        return asset ? Typeface.createFromAsset(context.getAssets(), path) : Typeface.createFromFile(path);
    }
}
