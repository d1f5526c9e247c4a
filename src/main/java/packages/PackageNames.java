package packages;

/** Package names of other apps that the app hands intents to. */
public class PackageNames {
    /**
     * This is the Play Store app's package. Intents set to it open in that app.
     */
    public static final String playStore = "com.android.vending";
}
