/*
 * Robolectric tests of the statics that application start-up fills in. The first test checks that
 * the running application is the stored context, that exactly one memory-tier flag is set, and
 * that the typeface list has one non-null entry per font the FontManager counts. The second test
 * swaps the stored context for one that reports a given package name and checks isinquare.
 */
package mobi.alriro.fotocollage.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.textview.InstaTextView;

@RunWith(RobolectricTestRunner.class)
public class FotoCollageApplicationTest {

    @Test
    public void startSetsOneMemoryTierAndBuildsTheTypefaceList() {
        FotoCollageApplication app = (FotoCollageApplication) RuntimeEnvironment.getApplication();
        assertSame(app, FotoCollageApplication.context);
        // Adds one for each true flag, so a total of 1 means exactly one tier was chosen for this
        // device.
        int tiers = (FotoCollageApplication.isLowMemoryDevice ? 1 : 0)
                + (FotoCollageApplication.isMiddleMemoryDevice ? 1 : 0)
                + (FotoCollageApplication.islargeMemoryDevice ? 1 : 0);
        assertEquals(1, tiers);
        assertNotNull(FotoCollageApplication.TextFont);
        assertEquals(new FontManager().getCount(), InstaTextView.getTfList().size());
        for (Object tf : InstaTextView.getTfList()) {
            assertNotNull(tf);
        }
    }

    @Test
    public void theSquareBuildIsToldByItsPackage() {
        // Only getPackageName is overridden. The static context is not restored, so later tests in
        // the same process see this wrapper.
        FotoCollageApplication.context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "mobi.alriro.quicksquarenew";
            }
        };
        assertTrue(FotoCollageApplication.isinquare());
    }
}
