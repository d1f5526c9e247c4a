package mobi.alriro.lib.collage;

import java.util.Map;

/**
 * Receives the collage's usage events (name and parameters) for an analytics service.
 */
public interface FlurryAgentListener {
	/**
	 * parameters pairs names with values for the one event named.
	 */
	void logEvent(String eventName, Map<String, String> parameters);
}
