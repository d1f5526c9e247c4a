package midatix.github.com.base_libs.ad;

/** Whether screens may show ads; BaseActivity turns it on when a screen is created. */
public class AdState {
    /**
     * Stays off until a screen is created, so nothing shows ads earlier.
     */
    public static boolean enabled = false;
}
