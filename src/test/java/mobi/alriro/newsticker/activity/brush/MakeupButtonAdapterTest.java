/*
 * Exercises MakeupButtonAdapter by calling createItemHolder and bindItem directly on one holder,
 * without a RecyclerView. The adapter has three items, position 1 binds as "Eraser", and a name
 * that is not selected is drawn at alpha 0.3. Clicking the item reports position 1 to the listener
 * and, after a rebind, the name is at full alpha, so the tap moved the selection onto it.
 */
package mobi.alriro.newsticker.activity.brush;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.R;

@RunWith(RobolectricTestRunner.class)
public class MakeupButtonAdapterTest {

    /** The opacity, eraser and brush buttons are listed by name; a tap reports its place and takes the selection. */
    @Test
    public void listsTheThreeButtonsAndMovesTheSelectionOnTap() {
        Context context = RuntimeEnvironment.getApplication();
        MakeupButtonAdapter adapter = new MakeupButtonAdapter(context);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(context);
        // The FrameLayout only serves as the parent for inflation; view type 0 is passed as the
        // second argument.
        MakeupButtonAdapter.ViewHolder eraser = adapter.createItemHolder(parent, 0);
        adapter.bindItem(eraser, 1);
        TextView name = eraser.itemView.findViewById(R.id.makeup_menu_name);
        assertEquals("Eraser", name.getText().toString());
        assertEquals(0.3f, name.getAlpha(), 0.001f);

        eraser.itemView.performClick();
        // With no RecyclerView to rebind after a change, bindItem is called again by hand so the
        // new selection shows in the alpha.
        adapter.bindItem(eraser, 1);
        assertEquals(List.of(1), clicked);
        assertEquals(1f, name.getAlpha(), 0.001f);
    }
}
