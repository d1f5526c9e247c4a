package app.base.lib.common.purchase.manager;

/** State of the connection to the store as the holiday pro screen reads it: -1 while not connected. */
public class BillingManager {
    public static final int DISCONNECTED = -1;
    /**
     * This is private with no setter in this class, so getState answers DISCONNECTED.
     */
    private static int state = DISCONNECTED;

    public static int getState() {
        return state;
    }
}
