package mobi.alriro.lib.analytics;

import analytics.Analytics;

/** The app's event log under the name the brush screen imports. */
public class EventLogger extends Analytics {
    public static void logEvent(String event) {
        // Forwards to the two-argument form with an empty second argument.
        logEvent(event, "");
    }
}
