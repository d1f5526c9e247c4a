/*
 * Builds every template from getPuzzleRess(2) as a LayoutPuzzle and hands them, with a red and a
 * blue bitmap, to IconListAdapter. It checks that the photos go into the cells. It also checks
 * that an icon's red point shows on its first bind and is gone after the holder is recycled and
 * bound again.
 */
package mobi.alriro.common.widget.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.resource.LayoutPuzzleManage;
import mobi.alriro.fotocollage.resource.PuzzleRes;
import mobi.alriro.common.widget.IconCollageView;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.DefaultLayoutBuilder;
import mobi.alriro.lib.collage.create.LayoutFactory;
import mobi.alriro.lib.collage.create.LayoutPuzzle;

/**
 * The template strip of the newer editor: each template icon shows the photos in its cells, and
 * an icon's red point shows only until the template has been shown once.
 */
@RunWith(RobolectricTestRunner.class)
public class IconListAdapterTest {

    @Test
    public void iconsShowThePhotosAndMarkUnseenTemplates() {
        Context context = RuntimeEnvironment.getApplication();
        List<LayoutPuzzle> puzzles = new ArrayList<>();
        for (PuzzleRes res : LayoutPuzzleManage.getSingletManager(context).getPuzzleRess(2)) {
            DefaultLayoutBuilder builder = new DefaultLayoutBuilder(context);
            new LayoutFactory().buildLayouts(res.getJsonObject(), builder);
            puzzles.add(builder.getResult());
        }
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        IconListAdapter adapter = new IconListAdapter(context, puzzles, 2);
        // setImages puts the bitmaps into the cells in list order; the checks read only the first
        // template, comparing by identity.
        adapter.setImages(Arrays.asList(red, blue));
        assertEquals(puzzles.size(), adapter.getItemCount());
        List<ImageLayout> cells = puzzles.get(0).getImageLayouts();
        assertSame(red, cells.get(0).getmBitmap());
        assertSame(blue, cells.get(1).getmBitmap());

        FrameLayout parent = new FrameLayout(context);
        IconListAdapter.CollageHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binding position 1 needs at least two templates.
        adapter.onBindViewHolder(holder, 1);
        // The holder's item view is a FrameLayout whose first child is the IconCollageView.
        IconCollageView icon = (IconCollageView) ((FrameLayout) holder.itemView).getChildAt(0);
        assertEquals(View.VISIBLE, icon.findViewById(R.id.redpoint).getVisibility());
        // Recycling the holder and binding the same position again stands for a second showing of
        // the template, so the red point must then be gone.
        adapter.onViewRecycled(holder);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, icon.findViewById(R.id.redpoint).getVisibility());
    }
}
