package midatix.github.com.base_libs.view.scrollview.constants;

import android.Manifest;

/** Permission names asked for before Android 13. */
public class PermissionStrings {
    public static final String legacyPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
