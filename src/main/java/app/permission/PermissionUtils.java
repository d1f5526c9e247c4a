/*
 * Static helpers that ask the system whether the app may post notifications or holds a given
 * permission, and that create a PermissionRequester for an activity.
 */
package app.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public abstract class PermissionUtils {
    public static boolean isNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; a denied permission gives -1.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public static PermissionRequester newRequester(FragmentActivity activity) {
        return new PermissionRequester(activity);
    }
}
