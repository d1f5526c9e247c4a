/*
 * Lays out a horizontal FilterListAdapter list and checks that a tap on the third item reports
 * position 2. It also checks that the tap marks that item with white name text and a visible
 * adjust image.
 */
package mobi.alriro.common.widget.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.common.R;
import mobi.alriro.common.resource.FilterArtManager;

@RunWith(RobolectricTestRunner.class)
public class FilterListAdapterTest {

    @Test
    public void tappingAFilterReportsItAndMarksIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        FilterListAdapter adapter = new FilterListAdapter(activity);
        final int[] chosen = {-1};
        adapter.setItemClickListener((parent, view, position, id) -> chosen[0] = position);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A 2000-pixel width lets at least three items be laid out, so getChildAt(2) exists.
        // Because the list is unscrolled, child 2 is adapter position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        // The adapter lists every filter that FilterArtManager counts.
        assertEquals(FilterArtManager.getSingletManager(activity).getCount(), adapter.getItemCount());

        list.getChildAt(2).performClick();
        // A second measure and layout pass applies the changes from the tap before the child is
        // read again.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        assertEquals(2, chosen[0]);
        TextView name = list.getChildAt(2).findViewById(R.id.filter_item_name_text);
        assertEquals(0xffFFFFFF, name.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.adjust_item_image).getVisibility());
    }
}
