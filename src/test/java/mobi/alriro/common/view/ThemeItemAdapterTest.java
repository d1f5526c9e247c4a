/*
 * Binds one portrait theme through ThemeItemAdapter and checks three things: its card takes the
 * full row height with a width set by its 3:4 ratio, its pro badge shows, and a tap hands the bean
 * to the click listener.
 */
package mobi.alriro.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppConfig;
import midatix.github.com.base_libs.bean.HomeOnlineBean;

@RunWith(RobolectricTestRunner.class)
public class ThemeItemAdapterTest {

    @Test
    public void aPortraitThemeFillsTheRowHeightShowsItsProBadgeAndReportsItsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Gson builds the beans from JSON. The first sets ratio 3:4 and pro true; the second is
        // only a second list entry and is never bound.
        HomeOnlineBean.TryItDiyBean portrait = gson.fromJson(
                "{\"name\":\"spring\",\"url\":\"file:///android_asset/none.jpg\",\"ratio\":\"3:4\",\"pro\":true}",
                HomeOnlineBean.TryItDiyBean.class);
        HomeOnlineBean.TryItDiyBean wide = gson.fromJson("{\"name\":\"sea\",\"ratio\":\"16:9\"}", HomeOnlineBean.TryItDiyBean.class);
        List<Object> items = new ArrayList<>(Arrays.asList(portrait, wide));
        ThemeItemAdapter adapter = new ThemeItemAdapter(items, activity, true);
        HomeOnlineBean.TryItDiyBean[] clicked = new HomeOnlineBean.TryItDiyBean[1];
        adapter.setClickListener((position, bean, canUse, frameView) -> clicked[0] = bean);

        ThemeItemAdapter.ThemeViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        int rowHeight = AppConfig.dpToPx(136.0F);
        assertEquals(rowHeight, holder.cardView.getLayoutParams().height);
        // The width is the height times 3/4, truncated: a 136-pixel row gives a 102-pixel-wide
        // card.
        assertEquals((int) (rowHeight * 0.75f), holder.cardView.getLayoutParams().width);
        assertEquals(View.VISIBLE, holder.proIcon.getVisibility());
        holder.itemView.performClick();
        // The listener receives the same bean object that was put in the list.
        assertSame(portrait, clicked[0]);
    }
}
