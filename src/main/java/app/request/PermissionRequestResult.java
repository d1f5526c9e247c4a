/*
 * Checks each permission of the merged set against the host's current state and asks the system
 * only for those still missing, through a launcher registered for that one request. Permissions
 * granted before the prompt and those granted in it share one list; the rest form the denied list.
 */
package app.request;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request for permissions, ready to be shown: request asks the system for those not yet granted
 * and tells the callback which were granted and which denied.
 */
public class PermissionRequestResult {

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    /**
     * Shared by all instances so each registration gets its own key, e.g. permission_request_1
     * then permission_request_2.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;
    /**
     * Insertion order puts normal permissions before special ones in the callback lists, and a
     * permission given in both sets is kept once.
     */
    private final Set<String> permissions = new LinkedHashSet<>();
    private final Set<String> specialPermissions;

    public PermissionRequestResult(FragmentActivity activity, Fragment fragment, Set<String> normalPermissions,
                                   Set<String> specialPermissions) {
        this.activity = activity;
        this.fragment = fragment;
        this.specialPermissions = specialPermissions;
        permissions.addAll(normalPermissions);
        permissions.addAll(specialPermissions);
    }

    public void request(RequestCallback callback) {
        // With a null activity the fragment must be attached at this point, as requireActivity
        // throws otherwise.
        FragmentActivity host = activity != null ? activity : fragment.requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (specialPermissions.contains(permission) ? isSpecialGranted(host, permission)
                    : ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // Nothing to ask: the callback runs at once with an empty denied list, and no launcher is
        // registered.
        if (missing.isEmpty()) {
            callback.onResult(true, granted, new ArrayList<>());
            return;
        }
        // A one-slot array lets the result lambda reach, and unregister, the launcher it is
        // created with; a plain local assigned afterwards could not be captured.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registered without a lifecycle owner, so this may happen at any time, but the entry
        // stays until it is unregistered.
        launcher[0] = host.getActivityResultRegistry().register("permission_request_" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    List<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        // A permission absent from the result map gives null, which counts as
                        // denied here.
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                        }
                    }
                    launcher[0].unregister();
                    // E.g. with A and B missing, A granted and B refused: granted gains A, denied
                    // is [B] and allGranted is false.
                    callback.onResult(denied.isEmpty(), granted, denied);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    /**
     * A special permission is granted on its own settings screen, which the runtime check does not
     * see; the others of the special set (background location, background sensors) are runtime ones.
     */
    private static boolean isSpecialGranted(FragmentActivity host, String permission) {
        int sdk = Build.VERSION.SDK_INT;
        // Each settings check is used only from the API level where it exists; below that level
        // the runtime check at the end decides.
        if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW") && sdk >= 23) {
            return Settings.canDrawOverlays(host);
        } else if (permission.equals("android.permission.WRITE_SETTINGS") && sdk >= 23) {
            return Settings.System.canWrite(host);
        } else if (permission.equals("android.permission.MANAGE_EXTERNAL_STORAGE") && sdk >= 30) {
            return Environment.isExternalStorageManager();
        } else if (permission.equals("android.permission.REQUEST_INSTALL_PACKAGES") && sdk >= 26) {
            return host.getPackageManager().canRequestPackageInstalls();
        } else if (permission.equals("android.permission.POST_NOTIFICATIONS")) {
            return NotificationManagerCompat.from(host).areNotificationsEnabled();
        }
        // Background location and background sensors, and special permissions on older API levels,
        // are decided by the runtime check.
        return ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
