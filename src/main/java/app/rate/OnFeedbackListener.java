/*
 * Callback that RatePrompter calls once the user sends feedback from the Suggest step.
 */
package app.rate;

public interface OnFeedbackListener {

	public void onFeedback();
}
