package analytics;

/** Notes when a session with storage access starts. */
public class SessionTracker {

    public static long startTime;

    public static void start() {
        // This is wall-clock milliseconds; other code can read startTime to time the session.
        startTime = System.currentTimeMillis();
        Analytics.logEvent("session", "start");
    }
}
