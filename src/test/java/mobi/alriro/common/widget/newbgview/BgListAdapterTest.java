/*
 * Drives BgListAdapter for colour backgrounds inside a real horizontal RecyclerView and checks a
 * tap on the fourth tile. The click listener looks up the clicked position in BgImageManagernew.
 * The test then checks that the tile's icon shows that resource's icon file name parsed as a
 * colour, and that the tile's mask view is visible.
 */
package mobi.alriro.common.widget.newbgview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.common.R;
import mobi.alriro.common.resource.BgImageRes;

@RunWith(RobolectricTestRunner.class)
public class BgListAdapterTest {

    /** Tapping a colour tile picks that colour's background and highlights the tile. */
    @Test
    public void choosingColourPicksItsBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        BgListAdapter adapter = new BgListAdapter(activity, BgResType.COLOR);
        // A one-element array lets the lambda store its result, since a lambda may only capture
        // effectively final locals.
        final BgImageRes[] chosen = new BgImageRes[1];
        adapter.setItemClickListener((parent, view, position, id) -> chosen[0] =
                (BgImageRes) BgImageManagernew.getInstance(activity).getRes(position, BgResType.COLOR));
        list.setAdapter(adapter);
        // A fixed 2000 by 400 size gives the list room to lay out several tiles; an unlaid-out
        // list has no holders, and findViewHolderForAdapterPosition would return null.
        activity.setContentView(list, new FrameLayout.LayoutParams(2000, 400));
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);

        // Adapter positions count from zero, so 3 is the fourth tile.
        View tile = list.findViewHolderForAdapterPosition(3).itemView;
        tile.performClick();
        // After the click, queued main-thread work runs and the list is measured and laid out
        // again, so any rebinding shows the new selection before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);

        int shown = ((ColorDrawable) tile.findViewById(R.id.bg_icon_image).getBackground()).getColor();
        assertEquals(BgResType.COLOR, chosen[0].getBgType());
        // The colour resource's icon file name must be a string Color.parseColor accepts, such as
        // "#RRGGBB".
        assertEquals(Color.parseColor(chosen[0].getIconFileName()), shown);
        // The holder is looked up again because a rebind may have moved position 3 onto a
        // different view from the one tapped.
        View highlighted = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, highlighted.findViewById(R.id.bg_icon_image_mask).getVisibility());
    }
}
