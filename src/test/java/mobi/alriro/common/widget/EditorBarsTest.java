/*
 * Taps buttons on BottomBarView and SinglePicBarView and checks that each bar hands the matching
 * enum value to its listener.
 */
package mobi.alriro.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;

@RunWith(RobolectricTestRunner.class)
public class EditorBarsTest {

    @Test
    public void bottomBarHandsEachToolToTheEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomBarView bar = new BottomBarView(activity);
        List<BottomBarView.BottomBarBtns> taps = new ArrayList<>();
        // The listener appends each value to taps, so the list keeps the order of the taps.
        bar.setBottomBarListener(taps::add);

        bar.findViewById(R.id.btn_filter).performClick();
        bar.findViewById(R.id.btn_template).performClick();
        // The filter button reports FLITER, spelled as the enum declares it.
        assertEquals(BottomBarView.BottomBarBtns.FLITER, taps.get(0));
        assertEquals(BottomBarView.BottomBarBtns.TEMPLATE, taps.get(1));
    }

    @Test
    public void singlePictureBarHandsCropToTheEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SinglePicBarView bar = new SinglePicBarView(activity);
        List<SinglePicBarView.SinglePicBtns> taps = new ArrayList<>();
        bar.setSinglePicListener(taps::add);

        // A single tap on the crop button gives a single entry, CROP.
        bar.findViewById(R.id.btn_crop).performClick();
        assertEquals(SinglePicBarView.SinglePicBtns.CROP, taps.get(0));
    }
}
