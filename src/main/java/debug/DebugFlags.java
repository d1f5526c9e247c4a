package debug;

import java.util.HashMap;
import java.util.Map;

/**
 * Developer switches for this run of the app, set from the settings screen.
 */
public class DebugFlags {
    private static DebugFlags instance;
    /**
     * A plain HashMap with no locking, held in memory only. Flags should be set from one thread,
     * and they reset when the process ends.
     */
    private final Map<String, Boolean> flags = new HashMap<>();

    public static synchronized DebugFlags getInstance() {
        if (instance == null) {
            instance = new DebugFlags();
        }
        return instance;
    }

    public void setFlag(String key, boolean value) {
        flags.put(key, value);
    }
}
