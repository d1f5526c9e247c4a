/*
 * Drives the rating prompt inside a Robolectric activity. Each test sets the static launch
 * threshold itself, calls showDialog and then clicks the dialog's buttons to check where the
 * prompt leads. The first test follows the dislike path to the feedback callback. The second
 * checks that the prompt waits for enough calls. The third follows the like path to the store.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import rating.R;

@RunWith(RobolectricTestRunner.class)
public class RatePrompterTest {

    @Test
    public void aUserWhoDislikesIsAskedForFeedbackAndNotPromptedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count feedback calls, because a lambda can only
        // capture effectively final locals.
        int[] feedbacks = {0};
        // With a threshold of 1, the very first showDialog call is enough to show the prompt.
        RatePrompter.setLaunchThreshold(1);

        assertTrue(RatePrompter.showDialog(activity, "FotoCollage", null, () -> feedbacks[0]++));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.rate_title);
        assertEquals("Enjoying FotoCollage?", title.getText().toString());

        // Dismissing the first question does not close the dialog; it switches the same title view
        // to the feedback suggestion.
        dialog.findViewById(R.id.rate_dismiss_button).performClick();
        assertEquals(activity.getString(R.string.rate_suggest_title), title.getText().toString());
        dialog.findViewById(R.id.rate_action_button).performClick();
        assertEquals(1, feedbacks[0]);
        assertFalse(dialog.isShowing());

        // Once feedback has been given, a further call returns false and shows nothing, even
        // though the threshold is still met.
        assertFalse(RatePrompter.showDialog(activity, "FotoCollage", null, () -> feedbacks[0]++));
    }

    @Test
    public void thePromptWaitsUntilTheAppIsUsedOftenEnough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RatePrompter.setLaunchThreshold(2);

        // With a threshold of 2, the first call only counts and returns false; the second reaches
        // the threshold and shows the prompt.
        assertFalse(RatePrompter.showDialog(activity, "FotoCollage", null, () -> { }));
        assertTrue(RatePrompter.showDialog(activity, "FotoCollage", null, () -> { }));
    }

    @Test
    public void aUserWhoLikesTheAppIsSentToTheStoreToRate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RatePrompter.setLaunchThreshold(1);

        assertTrue(RatePrompter.showDialog(activity, "FotoCollage", null, () -> { }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The action button is clicked twice. The first click records the like, and the second
        // sends the user to the store and records the rating.
        dialog.findViewById(R.id.rate_action_button).performClick();
        assertTrue(RatePrompter.isLiked(activity));
        dialog.findViewById(R.id.rate_action_button).performClick();

        assertTrue(RatePrompter.isRated(activity));
        // The store is opened with a market URI built from the app's own package name.
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}
