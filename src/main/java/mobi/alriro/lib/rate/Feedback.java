package mobi.alriro.lib.rate;

/**
 * What the rate dialog's feedback button starts; the screen that shows the dialog supplies it.
 */
public interface Feedback {
    /**
     * Called when the rate dialog's feedback button is pressed.
     */
    void startFeedback();
}
