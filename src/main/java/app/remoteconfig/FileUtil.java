package app.remoteconfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

import app.common.AppConfig;
import utils.DownloadListener;

/**
 * Folders under the app's files folder, made on first use, and the network state that the
 * download code reads and keeps up to date.
 */
public class FileUtil {

    /**
     * Process-wide flags shared by all download code. Changing one affects every task that reads
     * it.
     */
    public static boolean networkAvailable = false;
    public static boolean wifiConnected = false;
    public static boolean mobileConnected = false;
    public static boolean googleReachable = false;
    public static boolean downloadEnabled = true;
    /** When set, resources come from the cloud host rather than from addresses stored per name. */
    public static boolean useCloudUrl = true;
    /** The storage transfer under way. */
    public static FileDownloadTask uploadTask;

    private static Dialog progressDialog;
    private static ProgressBar progressBar;

    /** The folder at the given path under the app's files folder, made when missing. */
    public static File getDir(String path) {
        // The path is resolved under getFilesDir. A path with a leading slash, such as "/.neon/",
        // still lands inside it.
        File dir = new File(AppConfig.appContext.getFilesDir(), path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so a folder that could not be made is still
            // returned.
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isFileExist(String dir, String name) {
        return new File(getDir(dir), name).exists();
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), -1 when there is none. */
    public static int getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected network counts. One that is still connecting gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** 0: Google storage first, the cloud host when that fails; 1: the cloud host only. */
    public static int getDownloadMode() {
        // Follows googleReachable, which the download code keeps up to date.
        return googleReachable ? 0 : 1;
    }

    /** Renames from to to, replacing what is there; false when that fails. */
    public static boolean moveFile(String from, String to) {
        File target = new File(to);
        if (target.exists()) {
            // The old target is deleted before the rename. If renameTo then fails, the old target
            // is already gone.
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    /** Shows a dialog with the download's progress over the activity; nothing without one. */
    public static void showProgressView(Context context, DownloadListener listener) {
        // A dialog needs a live Activity. Any other context, or a finishing activity, shows
        // nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Only one progress dialog exists at a time; an earlier one is dismissed first.
        hideProgressView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressDialog = new Dialog(context);
        progressDialog.setContentView(progressBar);
        // The dialog cannot be cancelled, so it stays until hideProgressView runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void updateProgressView(float percent) {
        if (progressBar != null) {
            // Expects 0 to 100, and the fraction is cut off: 99.9 shows as 99.
            progressBar.setProgress((int) percent);
        }
    }

    /**
     * The context is not read, so null is accepted, as hideAltProgressView passes.
     */
    public static void hideProgressView(Context context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        progressBar = null;
    }

    /** Hides the progress dialog, whether the download succeeded or not. */
    public static void hideAltProgressView(boolean success) {
        // success is not read; both outcomes close the dialog the same way.
        hideProgressView(null);
    }
}
