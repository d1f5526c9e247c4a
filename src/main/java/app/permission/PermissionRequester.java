/*
 * Sorts requested permission names into two insertion-ordered, duplicate-free sets: those listed
 * by PermissionGroups.getKnownPermissions() and all others. Both sets, with the activity and
 * fragment, go into a new PermissionRequestResult. Background location and notification
 * permissions can move from the known set to the other set, depending on the device API level and
 * the app's target SDK. createRequestFor is a varargs front end to createRequest.
 */
package app.permission;

import app.groups.PermissionGroups;

import app.request.PermissionRequestResult;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;


public final class PermissionRequester {
    private FragmentActivity activity;
    private Fragment fragment;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public final PermissionRequestResult createRequest(List<String> permissions) {
        // LinkedHashSet keeps the caller's order and drops repeats, so passing the same permission
        // twice yields one entry.
        LinkedHashSet otherPermissions = new LinkedHashSet();
        LinkedHashSet knownPermissions = new LinkedHashSet();
        int sdkVersion = Build.VERSION.SDK_INT;
        FragmentActivity activity = this.activity;
        // The target SDK comes from the activity when one is set, otherwise from the fragment's
        // context; the two checks below compare it with the running API level.
        int targetSdkVersion = activity != null ? activity.getApplicationInfo().targetSdkVersion : this.fragment.requireContext().getApplicationInfo().targetSdkVersion;
        for (String permission : permissions) {
            if (PermissionGroups.getKnownPermissions().contains(permission)) {
                knownPermissions.add(permission);
            } else {
                otherPermissions.add(permission);
            }
        }
        // On API 29, and on API 30 when targeting below 30, background location is handled like the other permissions
        if (knownPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && (sdkVersion == 29 || (sdkVersion == 30 && targetSdkVersion < 30))) {
            knownPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            otherPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        // From API 33 on, with a target of 33 or higher, notifications are handled like the other permissions
        if (knownPermissions.contains("android.permission.POST_NOTIFICATIONS") && sdkVersion >= 33 && targetSdkVersion >= 33) {
            knownPermissions.remove("android.permission.POST_NOTIFICATIONS");
            otherPermissions.add("android.permission.POST_NOTIFICATIONS");
        }
        return new PermissionRequestResult(this.activity, this.fragment, otherPermissions, knownPermissions);
    }

    public final PermissionRequestResult createRequestFor(String... permissions) {
        // Copies the varargs array into a list; calling it with no arguments gives two empty sets.
        return createRequest(Arrays.asList(Arrays.copyOf(permissions, permissions.length)));
    }
}
