package app.remoteconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;

import app.common.AppConfig;

/**
 * Folders under the app's files folder, made on first use, and the network state that the
 * download code reads and keeps up to date.
 */
public class FileUtil {

    public static boolean networkAvailable = false;
    public static boolean wifiConnected = false;
    public static boolean mobileConnected = false;
    public static boolean googleReachable = false;
    public static boolean downloadEnabled = true;

    /** The folder at the given path under the app's files folder, made when missing. */
    public static File getDir(String path) {
        File dir = new File(AppConfig.appContext.getFilesDir(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStorageDir(String path) {
        return getDir(path);
    }

    public static File getDirectory(String path) {
        return getDir(path);
    }

    public static File getFile(String path) {
        return getDir(path);
    }

    public static boolean isFileExist(String dir, String name) {
        return new File(getDir(dir), name).exists();
    }

    public static boolean exists(String dir, String name) {
        return isFileExist(dir, name);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), -1 when there is none. */
    public static int getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static int getNetworkType() {
        return getNetworkState();
    }

    /** When set, a resource without a remembered address is fetched from the cloud host. */
    public static boolean useCloudUrl = true;

    /**
     * 0: cloud storage first, the resource host as its fall-back; 1: the resource host only, when
     * the storage host was found unreachable; -1: downloads are off.
     */
    public static int getDownloadMode() {
        if (!downloadEnabled) {
            return -1;
        }
        return googleReachable ? 0 : 1;
    }

    /** Renames a finished temporary file to its final name, replacing an older file. */
    public static void moveFile(String from, String to) throws IOException {
        File target = new File(to);
        target.delete();
        if (!new File(from).renameTo(target)) {
            throw new IOException("Cannot move " + from + " to " + to);
        }
    }
}
