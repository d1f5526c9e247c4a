package mobi.alriro.lib.rate;

/**
 * What the rating prompt runs when the user chooses to send feedback.
 */
public interface Feedback {
	void startFeedback();
}
