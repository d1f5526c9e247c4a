package bitmapstore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

/**
 * Keeps bitmaps as PNG files by name in the app's files folder, so screens can hand pictures to
 * each other. lastSavedName is the name of the last picture saved.
 */
public class BitmapSaver {
    /**
     * Null until the first successful save.
     */
    public static String lastSavedName;
    /** Names the editor keeps copies of a one-picture edit under. */
    public static String previewCacheName = "onepic_preview";
    public static String sourceCacheName = "onepic_source";
    public static String workCacheName = "onepic_work";
    public static String backupCacheName = "onepic_backup";

    public static File fileFor(String name) {
        // Needs FotoCollageApplication.context set; a name may contain folders, which only
        // saveToFile creates.
        return new File(FotoCollageApplication.context.getFilesDir(), name);
    }

    /** False for a null or recycled bitmap, or when the file cannot be written. */
    public static boolean save(String name, Bitmap bitmap) {
        // Nothing is written for these inputs.
        if (name == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(fileFor(name))) {
            // PNG is lossless, so 100 sets no quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Set only once the file has opened.
            lastSavedName = name;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Null when nothing is saved under the name. */
    public static Bitmap load(String name) {
        if (name == null) {
            return null;
        }
        File file = fileFor(name);
        // A file that cannot be decoded also gives null.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Keeps a copy of the bitmap under the name, as save does. */
    public static boolean cacheBitmap(String name, Bitmap bitmap) {
        return save(name, bitmap);
    }

    /** Writes the bitmap at a path under the files folder, making its folders; false when it cannot. */
    public static boolean saveToFile(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (path == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = fileFor(path);
        File parent = file.getParentFile();
        // Folders are made first, as FileOutputStream does not create them.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // quality counts for lossy formats such as JPEG; PNG ignores it.
            bitmap.compress(format, quality, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
