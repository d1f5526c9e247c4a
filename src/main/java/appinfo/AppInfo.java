package appinfo;

/** The name of the running app, set by BaseActivity.initKeyManager from the package name. */
public class AppInfo {
    /**
     * Null until it is set; there is no default name.
     */
    public static String appName;
}
