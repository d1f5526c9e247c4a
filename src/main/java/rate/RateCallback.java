package rate;

/** Called when the user chooses to send feedback from the rating dialog. */
public interface RateCallback {
    /**
     * Runs from the dialog's negative button, after which the dialog closes itself.
     */
    void onFeedback();
}
