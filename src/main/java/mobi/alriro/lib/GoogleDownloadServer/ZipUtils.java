/*
 * Extracts a zip archive with ZipInputStream, writing each file entry through one shared 8 KB
 * buffer and creating folders as it goes; unzip is a second name for the same call.
 */
package mobi.alriro.lib.GoogleDownloadServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip archive into a folder.
 */
public class ZipUtils {

    /**
     * Unpacks every entry of the zip file under outPath, keeping the entries' folders. An entry that
     * would land outside outPath is refused.
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
        File outDir = new File(outPathString);
        outDir.mkdirs();
        // The trailing separator makes the prefix test match only paths inside the folder: with a
        // root of /data/out/, a sibling /data/out2/x does not pass.
        String root = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named ../x is refused before
                // it is written; the throw stops the loop, and entries already written stay on
                // disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come before its folder's entry, or with no folder entry at all,
                // so the parent folders are created here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // copy reads only up to the end of the current entry, because ZipInputStream
                    // returns -1 at the end of each entry.
                    copy(in, out, buffer);
                }
            }
        }
    }

    public static void unzip(String zipFileString, String outPathString) throws IOException {
        UnZipFolder(zipFileString, outPathString);
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
