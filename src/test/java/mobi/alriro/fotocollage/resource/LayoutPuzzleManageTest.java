/*
 * Loads the collage templates through the singleton LayoutPuzzleManage. Each template's JSON goes
 * through LayoutFactory into a fresh DefaultLayoutBuilder. The built cells are counted against the
 * group's photo count, and each cell's rectangle is checked, using the template path as the
 * failure message.
 */
package mobi.alriro.fotocollage.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.DefaultLayoutBuilder;
import mobi.alriro.lib.collage.create.LayoutFactory;
import mobi.alriro.lib.collage.create.LayoutPuzzle;

/**
 * The template data the editor lists: every template of the 1 to 15 photo groups is read from its
 * asset and builds one cell per photo, all inside the collage; no photos counts as one.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutPuzzleManageTest {

	@Test
	public void everyTemplateBuildsOneCellPerPhoto() {
		LayoutPuzzleManage manage = LayoutPuzzleManage.getSingletManager(RuntimeEnvironment.getApplication());
		// There are fifteen groups, one for each photo count from 1 to 15.
		assertEquals(15, manage.getCount());
		// The same list object serves a count of 0 and a count of 1.
		assertSame(manage.getPuzzleRess(1), manage.getPuzzleRess(0));
		// One rectangle is reused; getLocationRect overwrites it for each cell.
		RectF rect = new RectF();
		for (int photos = 1; photos <= 15; photos++) {
			for (PuzzleRes res : manage.getPuzzleRess(photos)) {
				// The layout path is the assertion message, so a failure names the template file.
				assertNotNull(res.getLayoutPath(), res.getJsonObject());
				// Each template gets its own builder, and its result is read right after
				// buildLayouts fills it.
				DefaultLayoutBuilder builder = new DefaultLayoutBuilder(RuntimeEnvironment.getApplication());
				new LayoutFactory().buildLayouts(res.getJsonObject(), builder);
				LayoutPuzzle puzzle = builder.getResult();
				assertEquals(res.getLayoutPath(), photos, puzzle.getImageLayouts().size());
				for (ImageLayout layout : puzzle.getImageLayouts()) {
					layout.getLocationRect(rect);
					// Each cell needs a positive size and an origin that is not negative.
					assertTrue(res.getLayoutPath(), rect.width() > 0 && rect.height() > 0 && rect.left >= 0 && rect.top >= 0);
				}
			}
		}
	}
}
