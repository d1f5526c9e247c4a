/*
 * Covers the group-ordering screen and OrderList, which keeps the order as a comma-separated
 * string in SharedPreferences under OrderList.ListOrder. start() builds the activity and polls
 * until its background load has set an adapter, then lays the list out so that view holders exist.
 * One test drags a row through the ItemTouchHelper callback, saves it, clears OrderList's static
 * cache and restarts the screen; the other checks how getOrder merges a short saved order with the
 * current groups.
 */
package mobi.alriro.newsticker.setorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import mobi.alriro.newsticker.R;

@RunWith(RobolectricTestRunner.class)
public class SetOrderActivityTest {

    /** Starts the screen and waits until its background load has filled the list. */
    private SetOrderActivity start() throws Exception {
        SetOrderActivity activity = Robolectric.buildActivity(SetOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.myrec);
        // Up to 1000 rounds of a 20 ms sleep and a main-looper idle; the adapter is set by work
        // posted from the background load.
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Plain ints act as UNSPECIFIED measure specs of those sizes; layout then gives the list
        // real bounds so it binds holders for the visible rows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static int[] shownOrder(SetOrderActivity activity) throws Exception {
        // redatas is private, so reflection reads the list the screen shows; only its first three
        // orders are returned.
        Field f = SetOrderActivity.class.getDeclaredField("redatas");
        f.setAccessible(true);
        List<Bean_order> beans = (List<Bean_order>) f.get(activity);
        int[] order = new int[3];
        for (int i = 0; i < 3; i++) order[i] = beans.get(i).getOrder();
        return order;
    }

    @Test
    public void aDraggedGroupOrderIsSavedAndShownOnTheNextVisit() throws Exception {
        SetOrderActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.myrec);
        assertEquals(OrderList.getImgs(activity).size(), list.getAdapter().getItemCount());

        // The helper's callback is private; calling onMove directly does what a drag from row 0 to
        // row 2 would do.
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(activity.helper);
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        activity.findViewById(R.id.btn_selected).performClick();
        assertTrue(activity.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        String saved = app.getSharedPreferences(OrderList.ListOrder, Context.MODE_PRIVATE)
                .getString(OrderList.ListOrder, null);
        // Moving row 0 to slot 2 turns 0,1,2,3,... into 1,2,0,3,...; each saved entry ends with a
        // comma.
        assertTrue(saved, saved.startsWith("1,2,0,3,"));

        // A new process reads the saved order back
        Field cached = OrderList.class.getDeclaredField("order");
        cached.setAccessible(true);
        cached.set(null, null);
        assertEquals(saved, OrderList.getOrder(app));
        int[] shown = shownOrder(start());
        assertEquals(1, shown[0]);
        assertEquals(2, shown[1]);
        assertEquals(0, shown[2]);
    }

    @Test
    public void groupsAddedSinceTheOrderWasSavedGoInAfterTheFirst() {
        Context app = RuntimeEnvironment.getApplication();
        int count = OrderList.getImgs(app).size();
        // Only three groups are saved while count groups exist, so getOrder must fill in the rest.
        OrderList.setOrder(app, "2,0,1,");
        String order = OrderList.getOrder(app);
        // split drops the trailing empty part, so the count check fits the comma-ended string.
        String[] parts = order.split(",");
        assertEquals(count, parts.length);
        assertEquals("2", parts[0]);
        // With five groups and "2,0,1," saved, the result starts 2,4 and ends 0,1: the first saved
        // entry leads, the newest group follows it, and the rest of the saved order goes to the
        // end.
        assertEquals(String.valueOf(count - 1), parts[1]);
        assertEquals("0", parts[count - 2]);
        assertEquals("1", parts[count - 1]);
        // The merged order is also written back to the preferences.
        assertEquals(order, app.getSharedPreferences(OrderList.ListOrder, Context.MODE_PRIVATE)
                .getString(OrderList.ListOrder, null));
    }
}
