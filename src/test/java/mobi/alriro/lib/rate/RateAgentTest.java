/*
 * Covers RateAgent's dialogs and the state they persist. With a limit of 2, active() returns true
 * and shows the like dialog on its second call. A dislike turns that dialog into a feedback
 * prompt, and confirming it calls the Feedback callback once and closes the dialog; active() does
 * not show again afterwards. A user marked as liking is shown the rate dialog by active2() on its
 * fourth call with a limit of 1, and rating opens the store and stops any further prompts.
 */
package mobi.alriro.lib.rate;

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

@RunWith(RobolectricTestRunner.class)
public class RateAgentTest {

    @Test
    public void likeDialogComesAtTheLimitAndADislikeLeadsToFeedbackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count calls, since it can only capture effectively
        // final locals.
        int[] feedbacks = {0};
        Feedback feedback = () -> feedbacks[0]++;
        // With a limit of 2, the first call shows nothing and the second shows the dialog.
        RateAgent.setLimit(2);

        assertFalse(RateAgent.active(activity, feedback));
        assertTrue(RateAgent.active(activity, feedback));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog.findViewById(R.id.tips);
        assertEquals(activity.getString(R.string.rate_like), tips.getText().toString());

        // leftbutton records the dislike and swaps the tips text to the rate_suggest string in the
        // same dialog.
        dialog.findViewById(R.id.leftbutton).performClick();
        assertTrue(RateAgent.notLikeAlready(activity));
        assertEquals(activity.getString(R.string.rate_suggest), tips.getText().toString());
        // rightbutton then calls the feedback once, records it and dismisses the dialog.
        dialog.findViewById(R.id.rightbutton).performClick();
        assertEquals(1, feedbacks[0]);
        assertTrue(RateAgent.feedbackAlready(activity));
        assertFalse(dialog.isShowing());

        // A user who said no is never asked again.
        assertFalse(RateAgent.active(activity, feedback));
    }

    @Test
    public void aLikedUserIsAskedToRateLaterAndRatingOpensTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateAgent.setLimit(1);
        // like() marks the user as liking before the rate prompts are counted.
        RateAgent.like(activity);

        // With a limit of 1, the first three calls stay quiet and the fourth shows the rate
        // dialog.
        for (int i = 0; i < 3; i++) {
            assertFalse(RateAgent.active2(activity, null));
        }
        assertTrue(RateAgent.active2(activity, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rightbutton).performClick();

        assertTrue(RateAgent.rateAlready(activity));
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Once the user has rated, active2 no longer prompts.
        assertFalse(RateAgent.active2(activity, null));
    }
}
