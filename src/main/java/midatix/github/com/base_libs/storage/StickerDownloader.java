package midatix.github.com.base_libs.storage;

import android.os.Environment;

/**
 * Where downloaded sticker groups are kept: each group in its own folder under
 * photocollage/.stickers, and their order in a list file beside it.
 */
public class StickerDownloader {

    public static String basePath = Environment.getExternalStorageDirectory().getPath();

    /** The downloaded groups' identifiers, comma-terminated, oldest first: "a,b,". */
    public static String getListPath() {
        return basePath + "/photocollage/.stickers_list";
    }
}
