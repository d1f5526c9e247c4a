package midatix.github.com.base_libs.common;

import analytics.Analytics;

/** The app's event log, with the tags the sticker screen logs under. */
public class EventLogger extends Analytics {
    /**
     * The two tags used by the sticker screen. Analytics is extended without changes.
     */
    public enum Tag {
        Event_Click,
        Sticker
    }
}
