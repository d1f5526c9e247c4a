package files;

import java.io.File;

/**
 * One row of the folder list: a folder, or the back entry (no file) that leads one level up.
 */
public class FileEntry {
    private final File file;
    private final boolean backEntry;

    public FileEntry(File file) {
        this(file, false);
    }

    /**
     * The back entry may carry a null file, so check isBackEntry before using getFile.
     */
    public FileEntry(File file, boolean backEntry) {
        this.file = file;
        this.backEntry = backEntry;
    }

    public File getFile() {
        return file;
    }

    public boolean isBackEntry() {
        return backEntry;
    }
}
