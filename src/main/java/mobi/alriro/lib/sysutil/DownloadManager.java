package mobi.alriro.lib.sysutil;

import android.app.Activity;
import android.os.Environment;

/** Where downloaded and added material is kept: folders under the external storage root. */
public class DownloadManager {
    /** The activity that opens the shop for the sticker screens (a ShopActivityHost). */
    public static Activity hostActivity;
    /**
     * Read once, when the class loads; any code may reassign it.
     */
    public static String sdcardPath = Environment.getExternalStorageDirectory().getPath();
}
