/*
 * Checks that a colour tapped in PatternBgColorAdapter, stored in a RandomBean by the click
 * listener, becomes the background of the bitmap that PatternCanvas.newBitmap builds, with the red
 * test tile repeated over it.
 */
package mobi.alriro.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.pattern.adapter.PatternBgColorAdapter;
import mobi.alriro.pattern.bean.PatternChangeBean;
import mobi.alriro.pattern.bean.RandomBean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternCanvasTest {

    /**
     * The colour tapped in the pattern's colour list becomes the canvas background, with the
     * pattern image tiled over it across the whole canvas.
     */
    @Test
    public void chosenColourBacksTiledPattern() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RandomBean random = new RandomBean();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets three colour entries; position 2 is #0000ff, which the tap below must
        // turn into Color.BLUE.
        PatternBgColorAdapter colours = new PatternBgColorAdapter(activity, new String[]{"", "#ffffff", "#0000ff"});
        colours.setOnItemClickListener(new PatternBgColorAdapter.onItemClickListener() {
            @Override
            public void onClick(int color) {
                random.setColor(color);
            }

            @Override
            public void onClear() {
            }
        });
        list.setAdapter(colours);
        activity.setContentView(list);
        // Measures and lays out the list by hand at 1000 by 200 so that view holders exist;
        // without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(mobi.alriro.pattern.R.id.item_icon).performClick();
        assertEquals(Color.BLUE, random.getColor());

        Bitmap tile = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.RED);
        // Builds a 400-by-400 canvas with dsize 1 and size 2. The test checks only the output size
        // and colours, not how these values scale or space the tiles.
        random.setWidth(400);
        random.setHeight(400);
        random.setDsize(1f);
        random.setSize(2);
        Bitmap canvas = PatternCanvas.newBitmap(1, tile, tile, random, new PatternChangeBean());

        assertEquals(400, canvas.getWidth());
        assertEquals(400, canvas.getHeight());
        int red = 0, blue = 0;
        // Samples every fourth pixel, 100 by 100 = 10,000 points. A point counts as red or as blue
        // at most once, because the two tests exclude each other.
        for (int y = 0; y < 400; y += 4) {
            for (int x = 0; x < 400; x += 4) {
                int p = canvas.getPixel(x, y);
                if (Color.red(p) > 200 && Color.blue(p) < 60) red++;
                if (Color.blue(p) > 200 && Color.red(p) < 60) blue++;
            }
        }
        // The thresholds are loose: over 100 red samples show that tiles were drawn, and over 500
        // blue samples show the chosen colour between them.
        assertTrue("pattern tiles drawn: " + red, red > 100);
        assertTrue("chosen colour shows between tiles: " + blue, blue > 500);
    }
}
