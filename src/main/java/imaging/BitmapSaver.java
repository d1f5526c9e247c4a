package imaging;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.remoteconfig.FileUtil;

/** Writes cut-out stickers as PNG files. */
public class BitmapSaver {
    /** Saves the bitmap at path and a small copy (at most 200 px wide) at smallPath. */
    public static void saveWithCopy(String smallPath, String path, Bitmap bitmap) {
        savePng(new File(path), bitmap);
        // Example: 800 px wide gives scale 0.25, and 100 px wide stays at 1. The max(1, …) guards
        // keep both sides at least 1 px.
        float scale = Math.min(1f, 200f / Math.max(1, bitmap.getWidth()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        savePng(new File(smallPath), small);
    }

    /** Saves the bitmap under the app's files folder with the given file name. */
    public static void saveBitmap(String fileName, Bitmap bitmap) {
        savePng(new File(FileUtil.getDir(""), fileName), bitmap);
    }

    public static void savePng(File file, Bitmap bitmap) {
        // Missing parent folders are created first, so the write does not fail on a new folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write failures are thrown unchecked, so callers get no result they can test.
            throw new RuntimeException(e);
        }
    }
}
