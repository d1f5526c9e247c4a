package background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import bgres.BannerItem;

/** A background whose picture is a downloaded file, named by fileName under the download folder. */
public class FileBackgroundBean extends BannerItem {
    private final String fileName;

    public FileBackgroundBean(String name, String fileName) {
        // No colour; the picture comes from the file.
        super(name, null);
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public boolean isFromFile() {
        return true;
    }

    /** The picture shrunk by the background's scale, so a pattern's tiles come out smaller. */
    public Bitmap loadBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize is whole: a scale of 2.4 rounds to 2, halving each side; below 1.5 it stays
        // 1, at full size.
        options.inSampleSize = Math.max(1, Math.round(getScale()));
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
