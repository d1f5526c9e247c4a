package config;

/**
 * Remote switches read by the app. No remote source is fetched, so every switch answers its
 * default, off.
 */
public class RemoteConfig {
    private static RemoteConfig instance;

    /**
     * Synchronized so two threads never each create their own instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        // The key is ignored, so every switch, known or unknown, reads false.
        return false;
    }

    /** Text values, such as a resource's stored address: none is fetched, so every key answers "". */
    public String getString(String key) {
        return "";
    }
}
