package mobi.alriro.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.remoteconfig.FileUtil;

/**
 * Bitmaps handed between screens by name: put/get keep them in memory, save also writes them as
 * PNG under the storage root's ".cache" folder, and load reads memory first, then that file.
 */
public class BitmapCache {

    private static final Map<String, Bitmap> memory = new HashMap<>();

    /**
     * Plain HashMap; these two methods are the only guarded access.
     */
    public static synchronized void put(String name, Bitmap bitmap) {
        memory.put(name, bitmap);
    }

    public static synchronized Bitmap get(String name) {
        return memory.get(name);
    }

    /** A null bitmap (a screen that got no picture) only clears the name in memory. */
    public static void save(String name, Bitmap bitmap) {
        // A null is stored too, so the name then reads as empty in memory. A file saved earlier
        // remains, and load still falls back to it.
        put(name, bitmap);
        if (bitmap == null) {
            return;
        }
        File file = new File(FileUtil.getDir("/.cache/"), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only printed; the memory copy stays.
            e.printStackTrace();
        }
    }

    public static void saveBitmap(String name, Bitmap bitmap) {
        save(name, bitmap);
    }

    public static Bitmap load(String name) {
        Bitmap bitmap = get(name);
        // A recycled memory copy is skipped. A decoded file is not put back in memory, so each
        // such load decodes again.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        File file = new File(FileUtil.getDir("/.cache/"), name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
