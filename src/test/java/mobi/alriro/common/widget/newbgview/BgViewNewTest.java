/*
 * Checks that BgViewNew, once attached to an activity, passes the colour tapped in its colour list
 * to its BgClick listener. Canvas records only setBackground calls. colourList finds the list by
 * searching the panel's view tree. The received resource's type and name are compared with
 * BgImageManagernew's colour resource at the same position.
 */
package mobi.alriro.common.widget.newbgview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mobi.alriro.common.R;
import mobi.alriro.common.resource.BgImageRes;

@RunWith(RobolectricTestRunner.class)
public class BgViewNewTest {

    /** What the panel hands to its canvas. */
    static class Canvas implements BgViewNew.BgClick {
        /**
         * The last resource passed to setBackground; it stays null until a tile is tapped.
         */
        BgImageRes background;

        public void setbgblur(Uri uri, int pos, String bluname) {
        }

        public void setBackground(BgImageRes bgRes) {
            background = bgRes;
        }

        public void chooseimg() {
        }

        public void close() {
        }

        public void showad(BgResType bgShowType) {
        }

        public void showadjust() {
        }

        public void hideadjust() {
        }
    }

    /**
     * A depth-first search in child order that returns the first match or null. A view matches
     * only if it has id list_second, its adapter is a BgListAdapter, and that adapter's resource
     * type is COLOR, so the id alone does not select it.
     */
    public static RecyclerView colourList(View root) {
        if (root instanceof RecyclerView && root.getId() == R.id.list_second
                && ((RecyclerView) root).getAdapter() instanceof BgListAdapter
                && ((BgListAdapter) ((RecyclerView) root).getAdapter()).getBgResType() == BgResType.COLOR) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = colourList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedColourBecomesTheCanvasBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BgViewNew panel = new BgViewNew(activity);
        Canvas canvas = new Canvas();
        panel.setBgClick(canvas);
        activity.setContentView(panel);
        // Advances the main looper's clock by 100 ms, so delayed posts from the panel's setup run
        // before the list is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The panel opens on its first background page, the plain colours.
        RecyclerView colours = colourList(panel);
        // If no colour list is found, colours is null and this line throws a NullPointerException;
        // position 3 must also be laid out to have a holder.
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(BgResType.COLOR, canvas.background.getBgType());
        assertEquals(BgImageManagernew.getInstance(activity).getRes(3, BgResType.COLOR).getName(), canvas.background.getName());
    }
}
