/*
 * Binds StickerNewAdapter with three drawable ids into a horizontal RecyclerView inside a fixed
 * 600x200 frame, then checks its clicks and its marker. Position 0 calls onClickShopping, other
 * positions call onClick with their position, and after setChoosenum(2) only position 2 shows the
 * bottomshow view. Calls are logged as strings in one list, so both their kind and their order are
 * asserted.
 */
package mobi.alriro.newsticker.activity.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.newsticker.R;

@RunWith(RobolectricTestRunner.class)
public class StickerNewAdapterTest {

    /** The first entry opens the shop; the others report their position and carry the marker when chosen. */
    @Test
    public void shopEntryOpensShopAndGroupEntryIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        StickerNewAdapter adapter = new StickerNewAdapter(context, new ArrayList<>(Arrays.asList(
                R.drawable.banner_shopping, R.drawable.banner_history, R.drawable.btn_add_selector)));
        final List<String> calls = new ArrayList<>();
        adapter.setOnItemClick(new StickerNewAdapter.OnItemClick() {
            @Override
            public void onClick(int showpos) {
                calls.add("group " + showpos);
            }

            @Override
            public void onClickShopping() {
                calls.add("shop");
            }
        });
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, items changed by setChoosenum are rebound in place on the next
        // layout, so the children read afterwards already carry the new state.
        recycler.setItemAnimator(null);
        recycler.setAdapter(adapter);
        FrameLayout root = new FrameLayout(context);
        // The fixed-size frame plus the measure and layout below make the RecyclerView create its
        // children; the asserts index all three, so each must be laid out.
        root.addView(recycler, new FrameLayout.LayoutParams(600, 200));
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 200);

        // A second measure and layout applies the change; nothing has scrolled, so child indices
        // still equal adapter positions.
        adapter.setChoosenum(2);
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 200);
        // Position 1 is not the chosen one and hides its marker, while chosen position 2 shows it.
        assertEquals(View.GONE, recycler.getChildAt(1).findViewById(R.id.bottomshow).getVisibility());
        assertEquals(View.VISIBLE, recycler.getChildAt(2).findViewById(R.id.bottomshow).getVisibility());

        recycler.getChildAt(0).performClick();
        recycler.getChildAt(2).performClick();
        // Clicking child 0 and then child 2 gives "shop" and then "group 2", so the shop entry
        // never reports a position.
        assertEquals(Arrays.asList("shop", "group 2"), calls);
    }
}
