/*
 * Reports whether a package is installed by asking the package manager for its info.
 */
package install;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether another app is installed on the device. */
public class AppInstallChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name throws this exception, which means the app is not installed.
            return false;
        }
    }
}
