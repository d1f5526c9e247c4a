/*
 * Checks that picking a grid entry in TextTestAct sets that font on the preview and marks it as
 * the only selected item, and that the right-align button sets right and vertical-centre gravity.
 * The grid holds two entries beyond the font list, so grid position 5 applies font 3.
 */
package mobi.alriro.textsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.lib.instatextview.textview.InstaTextView;

@RunWith(RobolectricTestRunner.class)
public class TextTestActTest {

    @Test
    public void pickingAFontAndAlignmentSetsThemOnThePreview() {
        TextTestAct act = Robolectric.buildActivity(TextTestAct.class).setup().get();
        GridView grid = act.findViewById(R.id.addtext_grid);
        assertEquals(InstaTextView.getTfList().size() + 2, grid.getAdapter().getCount());

        grid.performItemClick(null, 5, 5);
        TextView preview = act.findViewById(R.id.addtext_text);
        assertSame(InstaTextView.getTfList().get(3), preview.getTypeface());
        assertTrue(act.textItems.get(5).selected);
        assertEquals(1, act.textItems.stream().filter(i -> i.selected).count());

        act.findViewById(R.id.add_text_right).performClick();
        // The mask keeps only the vertical and horizontal gravity bits, so any other flags the
        // view adds do not affect the comparison.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, preview.getGravity() & (Gravity.VERTICAL_GRAVITY_MASK | Gravity.HORIZONTAL_GRAVITY_MASK));
    }
}
