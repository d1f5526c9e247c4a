package app.base.lib.common.purchase.remote;

/** Keys of the remote settings that the holiday pro screen reads from the "remote_config" preferences. */
public class RemoteConfigKeys {
    /**
     * These names must match the keys written into the "remote_config" preferences.
     */
    public static final String KEY_COUNTDOWN_END = "countdown_end";
    public static final String KEY_PROMO_TYPE = "promo_type";
    public static final String KEY_BANNER = "banner";
}
