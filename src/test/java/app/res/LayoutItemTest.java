/*
 * Checks that LayoutItem.buildItems returns a non-empty list and that each item's drawable and
 * icon resource ids both resolve to drawables in the application's resources.
 */
package app.res;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LayoutItemTest {

    /** The adjust items name their icons by number; each number is a drawable the app ships. */
    @Test
    public void everyDefaultItemsIconsAreShippedDrawables() {
        Context context = RuntimeEnvironment.getApplication();
        java.util.List<?> items = LayoutItem.buildItems();
        // With an empty list, the loop below would pass without checking anything.
        assertFalse(items.isEmpty());
        for (Object o : items) {
            LayoutItem item = (LayoutItem) o;
            // Context.getDrawable throws when an id is not a drawable resource, so a bad id fails
            // the test.
            assertNotNull(context.getDrawable(item.getDrawableRes()));
            assertNotNull(context.getDrawable(item.getIconRes()));
        }
    }
}
