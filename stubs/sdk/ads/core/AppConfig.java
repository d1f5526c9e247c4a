// Stand-in for the ad mediation SDK's configuration (sdk.ads.core, not served by the registry): the ad unit
// ids the app would be given remotely. None is given here, so every id answers "" and test ads stay off.
package sdk.ads.core;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public static boolean useTestAds = false;
    public static String testRewardId = "";
    public static String testRewardInsertId = "";
    private static final AppConfig INSTANCE = new AppConfig();
    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
