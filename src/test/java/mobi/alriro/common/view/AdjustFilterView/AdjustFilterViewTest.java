/*
 * Exercises the adjust filter view end to end. A solid-colour picture is cached under a key, and
 * the view gets a stub ProcessDialog that records only the bitmap and adjust list passed to
 * changebit. The test opens adjustment 5, slides the bar it adds to 50, then polls until the
 * dialog receives the result. The idle, slide and field helpers come from AdjustActivityTest.
 */
package mobi.alriro.common.view.AdjustFilterView;

import static mobi.alriro.common.activity.AdjustActivityTest.idle;
import static mobi.alriro.common.activity.AdjustActivityTest.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.example.adjustmodle.adjust.AdjustBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import midatix.github.com.base_libs.Bean_Myadjust;
import mobi.alriro.common.activity.AdjustActivityTest;
import mobi.alriro.common.R;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustFilterViewTest {
    /**
     * Both fields stay null until the stub dialog's changebit stores what the view reports.
     */
    private Bitmap handedBack;
    private ArrayList<Bean_Myadjust> handedList;

    @Test
    public void highlightsSliderHandsTheBrightenedPictureToTheDialog() throws Exception {
        // A solid 40 by 30 picture in rgb(200, 120, 40) makes any sampled pixel show the
        // adjustment's effect.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        // setSrcBitmap below reads the picture back from the cache under the same key.
        BitmapIoCache.putRGB("adjustviewtest", picture);
        AdjustFilterView view = new AdjustFilterView(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Every dialog method except changebit is a no-op, so the test only observes the
        // handed-back result.
        view.setDialog(new ProcessDialog() {
            public void show() {
            }

            public void hide() {
            }

            public void close() {
            }

            public void changebit(Bitmap bit, GPUFilterType type, int progress, ArrayList<Bean_Myadjust> list) {
                handedBack = bit;
                handedList = list;
            }

            public void setGputype(GPUFilterType type) {
            }
        });
        view.setSrcBitmap("adjustviewtest", GPUFilterType.NOFILTER, 0, null);

        // Passes the view's own list entry at index 5 together with that index.
        view.AdjustClick(5, item(view, 5));
        idle(50);
        RelativeLayout menuparent = view.findViewById(R.id.menuparent);
        // The last child of menuparent is taken to be the bar that AdjustClick just added.
        slide((AdjustBarLayout) menuparent.getChildAt(menuparent.getChildCount() - 1), 50);
        // Alternates a real 20 ms sleep with main-looper idling for up to 200 rounds, about 8 s,
        // and stops as soon as changebit has stored a bitmap.
        for (int i = 0; i < 200 && handedBack == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        // highlights scale each channel by 1 + 0.002 x progress
        assertNotNull(handedBack);
        // At progress 50 the factor is 1.1, so 200, 120 and 40 become 220, 132 and 44.
        assertEquals(Color.rgb(220, 132, 44), handedBack.getPixel(5, 5));
        // Entry 5 of the handed-back list records the slider value 50 as its offset.
        assertEquals(50, handedList.get(5).getOffset());
    }

    /**
     * Reads the view's private list by reflection; the cast to ArrayList of Bean_Myadjust is
     * unchecked.
     */
    private static Bean_Myadjust item(AdjustFilterView view, int index) throws Exception {
        return ((ArrayList<Bean_Myadjust>) AdjustActivityTest.field(view, "list")).get(index);
    }
}
