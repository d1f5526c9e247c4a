package mobi.alriro.common.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.lib.collage.core.ImageLayout;
import themeitem.ThemeSlot;

/** The theme card: each photo lands in its theme slot, over the theme's background, in the saved card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDiyViewTest {
    private Activity activity;
    private ThemeDiyView view;
    private ThemeBean bean;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.appNameCurrent = AppConfig.fotoCollageName;
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new ThemeDiyView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(360, 360));
        bean = new ThemeBean();
        bean.setName("test");
        bean.setBgColor("#ff0000");
        ArrayList<ThemeSlot> slots = new ArrayList<>();
        slots.add(slot(20, 20, 140, 140));
        slots.add(slot(200, 200, 140, 140));
        bean.setList(slots);
        layout(root);
        // What the theme screen does once the card is laid out (initView, set16_9).
        view.applyThemeBackground(bean, 0, 0);
        view.getTouchview().initLayout(360, bean.getList());
        layout(root);
    }

    private static ThemeSlot slot(int x, int y, int w, int h) {
        ThemeSlot slot = new ThemeSlot();
        slot.setX(x);
        slot.setY(y);
        slot.setWidth(w);
        slot.setHeight(h);
        return slot;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 360);
    }

    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void eachPhotoLandsInItsSlotOfTheSavedCard() {
        List<ImageLayout> layouts = view.getTouchview().getImageLayouts();
        assertEquals(2, layouts.size());
        layouts.get(0).setImageBitmap(photo(Color.BLUE));
        layouts.get(1).setImageBitmap(photo(Color.GREEN));
        layout(view.getRootView());

        Bitmap card = view.captureCard(true);
        assertNotNull(card);
        assertEquals(1080, card.getWidth());
        assertEquals(1080, card.getHeight());
        float s = 1080 / 360f;
        assertEquals(Color.BLUE, card.getPixel((int) (90 * s), (int) (90 * s)));
        assertEquals(Color.GREEN, card.getPixel((int) (270 * s), (int) (270 * s)));
        // Outside the slots the theme's background shows.
        assertEquals(Color.RED, card.getPixel((int) (300 * s), (int) (60 * s)));
        assertEquals(Color.RED, card.getPixel((int) (60 * s), (int) (300 * s)));
    }

    @Test
    public void aTapAsksForAPhotoForAnEmptySlotAndOpensTheMenuOfAFilledOne() {
        List<ImageLayout> layouts = view.getTouchview().getImageLayouts();
        layouts.get(0).setImageBitmap(photo(Color.BLUE));
        final ImageLayout[] asked = new ImageLayout[2];
        view.getTouchview().setOntouch(new ThemeTouchView.TouchListener() {
            public void showchoose(ImageLayout imageLayout) { asked[0] = imageLayout; }
            public void addpic(ImageLayout imageLayout) { asked[1] = imageLayout; }
            public void moveImage(ImageLayout imageLayout) { }
        });
        tap(90, 90);
        tap(270, 270);
        assertSame(layouts.get(0), asked[0]);
        assertSame(layouts.get(1), asked[1]);
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.getTouchview().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getTouchview().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
