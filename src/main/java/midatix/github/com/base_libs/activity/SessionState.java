package midatix.github.com.base_libs.activity;

/** Whether the user comes back from a purchase flow, and whether it was paid. */
public class SessionState {
    /**
     * Both are static and keep their value until a screen resets them.
     */
    public static boolean fromPurchase;
    public static boolean purchased;
}
