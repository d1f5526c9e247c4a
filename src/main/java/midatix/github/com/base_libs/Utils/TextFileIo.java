package midatix.github.com.base_libs.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files on storage, such as the saved order of the sticker groups.
 */
public class TextFileIo {

    /** The file's text, or null when it cannot be read. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until the stream reports its end. All bytes are collected before decoding, so
            // a UTF-8 character split across two buffers still decodes whole.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's text, creating its folder when needed. */
    public static boolean writeFile(String content, String path) {
        File dir = new File(path).getParentFile();
        // The result of mkdirs is not checked. A folder that cannot be made shows up as an
        // IOException when the stream opens, which gives false.
        if (dir != null) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text, or "" when it cannot be read (the store screens append to it). */
    public static String read(String path) {
        String text = readFile(path);
        return text == null ? "" : text;
    }

    /**
     * Behaves exactly as writeFile: true once the text is written.
     */
    public static boolean write(String content, String path) {
        return writeFile(content, path);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children go first because a folder that still has content cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
