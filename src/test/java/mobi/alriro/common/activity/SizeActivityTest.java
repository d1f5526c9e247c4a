/*
 * Checks that tapping the second row of the size list stores AppConfig.outSizeHigh as the OUTSIZE
 * string and AppConfig.maxWidthHigh as OUTSIZE_INT, then closes the screen.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.PreferenceUtils;
import mobi.alriro.common.R;

@RunWith(RobolectricTestRunner.class)
public class SizeActivityTest {

    @Test
    public void choosingHighSetsTheSavedPictureWidth() {
        SizeActivity activity = Robolectric.buildActivity(SizeActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rec);
        // An exact 1080x1920 measure and layout binds the rows, so getChildAt(i) matches adapter
        // position i while nothing is scrolled.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // nothing stored: auto is marked
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.selected).getVisibility());

        rows.getChildAt(1).performClick();
        assertEquals(AppConfig.outSizeHigh,
                PreferenceUtils.getString(activity, PreferenceUtils.Key.OUTSIZE, ""));
        // the width the editors read back when they save a picture
        assertEquals(AppConfig.maxWidthHigh,
                PreferenceUtils.getInt(activity, PreferenceUtils.Key.OUTSIZE_INT, 0));
        // Making a choice must also finish the screen.
        assertTrue(activity.isFinishing());
    }
}
