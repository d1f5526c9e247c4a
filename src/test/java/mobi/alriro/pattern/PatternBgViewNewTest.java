/*
 * Puts a PatternBgViewNew panel into a blank activity, taps its first built-in pattern and then
 * its second colour, and checks what reaches the BgClick listener. The listener is a recording
 * stub, list() searches a page's view tree for the filled RecyclerView to tap, and frame() idles
 * the main looper so layout and posted work run between steps. After each test the panel is
 * disposed and the static PatternImgViewpager.select is reset.
 */
package mobi.alriro.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mobi.alriro.newsticker.activity.StickerForNew;

@RunWith(RobolectricTestRunner.class)
public class PatternBgViewNewTest {

    private PatternBgViewNew panel;

    @After
    public void disposePages() {
        if (panel != null) panel.dispose();
        // select is static and outlives the panel, so it is put back to its start value for the
        // next test.
        PatternImgViewpager.select = new int[]{0, 0};
    }

    /** The listener the panel reports to: what the canvas would be given. */
    static class Canvas implements PatternBgViewNew.BgClick {
        Bitmap background;
        int backgroundColor;
        /**
         * Stays null until setRandomColor runs, so the unboxing cast in the test throws if the
         * colour tap reaches nothing.
         */
        Integer colour;

        public void setRandomBackground(Bitmap backGroundImage, int id) {
            background = backGroundImage;
            backgroundColor = id;
        }

        public void setRandomLayout(int layind) {
        }

        public void setRandomColor(int colorindex) {
            colour = colorindex;
        }

        public void close() {
        }

        public void showadjust() {
        }

        public void saveFinally() {
        }

        public void startFinally() {
        }
    }

    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The laid-out list with more than one item among the given page's views. */
    public static RecyclerView list(View root, int id) {
        // A view matching the id is skipped unless it has an adapter with more than one item, so
        // an empty or one-item list with the same id is passed over.
        if (root.getId() == id && root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getItemCount() > 1) {
            return (RecyclerView) root;
        }
        // Depth-first in child order: the first match found is returned, and null comes back if
        // none is found.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedPatternAndThenATappedColourReachTheCanvas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerForNew.appContext = activity.getApplicationContext();
        panel = new PatternBgViewNew(activity);
        Canvas canvas = new Canvas();
        panel.setBgClick(canvas);
        // Attaching the panel as content lets the next idle lay it out, so its lists get view
        // holders.
        activity.setContentView(panel);
        frame();

        // The pattern page opens on the built-in set; its first pattern is foto/25 on #B966AE.
        RecyclerView patterns = list(PatternBgViewNew.randomImgViewpager, R.id.recycler_view);
        // The click goes to the item_icon child inside the row rather than to the row view.
        patterns.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
        assertNotNull(canvas.background);
        assertEquals(Color.parseColor("#B966AE"), canvas.backgroundColor);

        // The colour page is opened and given a frame to lay out before its list is searched.
        panel.findViewById(R.id.random_color).performClick();
        frame();
        RecyclerView colours = list(PatternBgViewNew.randomColorRec, R.id.bgcolor);
        ((ViewGroup) colours.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        assertEquals(Color.parseColor("#e4d8c0"), (int) canvas.colour);
    }
}
