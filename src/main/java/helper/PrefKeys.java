package helper;

/** Keys in the "remote_config" preferences. */
public class PrefKeys {
    /** The newest material config version stored on the device. */
    public static final String remoteVersion = "remote_version";
}
