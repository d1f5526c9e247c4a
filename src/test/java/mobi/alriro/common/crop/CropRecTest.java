/*
 * Checks that the crop-ratio bar and the canvas-ratio bar pass the clicked entry on to their
 * listener. Each test builds a plain activity, constructs the bar directly and installs a listener
 * that writes into a small array, because a lambda cannot assign a local variable. It then lays
 * the bar out at a fixed 1080 by 300 and clicks a row of its recycler view by child index.
 */
package mobi.alriro.common.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.common.R;
import mobi.alriro.common.widget.scale.ScaleLayout;

@RunWith(RobolectricTestRunner.class)
public class CropRecTest {

    /**
     * Measuring and laying out explicitly makes the recycler view create its rows at once; without
     * this, getChildAt would return null. Child indexes match adapter positions only while the
     * list is unscrolled.
     */
    private static RecyclerView laidOut(Activity activity, View bar) {
        activity.setContentView(bar, new ViewGroup.LayoutParams(1080, 300));
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 300);
        return bar.findViewById(R.id.recycler_view);
    }

    @Test
    public void tappingARatioHandsItsRatioOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropRec bar = new CropRec(activity, false);
        final CropRes[] chosen = new CropRes[1];
        bar.setSettingItem(res -> chosen[0] = res);
        RecyclerView list = laidOut(activity, bar);
        // The adapter shows exactly as many rows as the manager holds, so row positions line up
        // with manager entries.
        assertEquals(CropItemManager.getInstance(activity).getCount(), list.getAdapter().getItemCount());

        // Row 2 of the crop list is expected to be the 4:5 ratio.
        list.getChildAt(2).performClick();
        assertNotNull(chosen[0]);
        assertEquals(4, chosen[0].getX());
        assertEquals(5, chosen[0].getY());
        // the free entry comes first and has no ratio
        CropRes free = (CropRes) CropItemManager.getInstance(activity).getRes(0);
        assertEquals(0, free.getX());
        assertEquals(activity.getString(R.string.crop_free), free.getShowText());
    }

    @Test
    public void canvasRatioBarHandsOnTheChosenRatio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleLayout bar = new ScaleLayout(activity, 0, true);
        final int[] ratio = new int[2];
        bar.setClick((res, pos) -> {
            ratio[0] = res.getW();
            ratio[1] = res.getH();
            // The callback returns true, reporting the click as handled.
            return true;
        });
        RecyclerView list = laidOut(activity, bar);
        // with the "no ratio" entry first, 9:16 sits at position 3
        list.getChildAt(3).performClick();
        assertEquals(9, ratio[0]);
        assertEquals(16, ratio[1]);
    }
}
