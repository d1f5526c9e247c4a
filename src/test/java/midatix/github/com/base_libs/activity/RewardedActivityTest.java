/*
 * Checks RewardedActivity when no rewarded video can load. After starting, it must show a dialog
 * titled with the load-failed string. Tapping that dialog's cancel button must finish the activity
 * with RESULT_CANCELED and not with result code 1002. AppConfig.appContext is set first because
 * the activity uses it.
 */
package midatix.github.com.base_libs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppConfig;

import common.base.app.core.IdRes;
import mobi.alriro.fotocollage.R;

@RunWith(RobolectricTestRunner.class)
public class RewardedActivityTest {

    @Test
    public void noVideoShowsTheRetryDialogAndCancelGivesNoReward() {
        // as the start screen sets it
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        // setup() starts the activity; the ad-load failure and its dialog arrive through
        // main-looper tasks.
        RewardedActivity activity = Robolectric.buildActivity(RewardedActivity.class).setup().get();
        // Runs the posted tasks so the failure dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is found as the latest one Robolectric recorded, with its views looked up
        // through IdRes ids.
        Dialog noAd = ShadowDialog.getLatestDialog();
        TextView title = noAd.findViewById(IdRes.title);
        assertEquals(activity.getString(R.string.str_load_failed), title.getText().toString());

        noAd.findViewById(IdRes.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Both checks are kept: the code must not be 1002 and must be exactly RESULT_CANCELED.
        assertNotEquals(1002, shadowOf(activity).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
