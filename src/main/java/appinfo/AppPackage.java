package appinfo;

/** The package name of the running app, recorded when a screen needs it. */
public class AppPackage {
    public static String packageName;

    public static void register(String name) {
        // Each call replaces the last; null until the first call.
        packageName = name;
    }
}
