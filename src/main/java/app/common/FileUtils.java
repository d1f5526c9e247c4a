package app.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies and deletes files and folders; a failure is printed and leaves what was done so far. */
public class FileUtils {

    /** Copies every file and folder inside source into target, making target when missing. */
    public static void copyDirectory(File source, File target) {
        File[] files = source.listFiles();
        // listFiles is null when source is not a readable folder; then nothing is made, not even
        // target.
        if (files == null) {
            return;
        }
        target.mkdirs();
        for (File file : files) {
            File to = new File(target, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file, to);
            } else {
                // A failed file copy is printed, and the loop goes on with the next file.
                copyFile(file, to);
            }
        }
    }

    public static boolean copyFile(File source, File target) {
        // A file of the same name in target is truncated and overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // The target may be left partly written.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A draft's path is its folder, so a folder goes with everything in it.
        return file.isDirectory() ? deleteDir(file) : file.isFile() && file.delete();
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDir(String path) {
        return deleteDir(new File(path));
    }

    private static boolean deleteDir(File dir) {
        // Children are removed first, since a folder must be empty to delete. A child that stays
        // makes dir.delete return false.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Copies a content uri's data into a file in the cache folder and returns that file. */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        // The name comes from the uri's hash, so picking the same uri again overwrites the same
        // file.
        File file = new File(context.getCacheDir(), "picked_" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can answer null. The check is inside the try, so out is still
            // closed.
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file;
    }
}
