/*
 * Pairs a File with a flag that can only be set through the two-argument constructor and otherwise
 * stays false; getFileName throws NullPointerException when the file is null.
 */
package app.fonts.model;

import java.io.File;

public class FileItem {
    private File file;
    private boolean flagged = false;

    public FileItem(File file) {
        this.file = file;
    }

    public FileItem(File file, boolean flagged) {
        this.file = file;
        this.flagged = flagged;
    }

    public File getFile() {
        return file;
    }


    public String getFileName() {
        return file.getName();
    }

    public boolean isFlagged() {
        return flagged;
    }

}
