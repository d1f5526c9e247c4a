/*
 * Holds seven permission names in a set built once, when the class loads.
 */
package app.groups;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Permissions that Android grants through their own settings screens rather than the usual prompt. */
public class PermissionGroups {

    private static final Set<String> KNOWN = new HashSet<>(Arrays.asList(
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.WRITE_SETTINGS",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.BODY_SENSORS_BACKGROUND"));

    /**
     * Each call returns that same set object, so any change made through it is seen by every later
     * caller.
     */
    public static Set<String> getKnownPermissions() {
        return KNOWN;
    }
}
