package mobi.alriro.lib.sysutil;

import android.os.Environment;

/** Where downloaded and added material is kept: folders under the external storage root. */
public class DownloadManager {
    public static String sdcardPath = Environment.getExternalStorageDirectory().getPath();
}
