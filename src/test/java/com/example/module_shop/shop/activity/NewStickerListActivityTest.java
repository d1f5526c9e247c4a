/*
 * Tests the paged card screen built from BaseActivity.stickerList and bgList. It covers pages for
 * sticker and background groups, the starting page, and a downward drag that closes the screen. It
 * also covers the rewarded-ad unlock of an ad-gated card and closing a card also finishing the
 * shop opened before it. The last case is a real download of a background group from a local HTTP
 * server, followed by its use in the gallery. Each test adds its own groups after setUp clears the
 * shared lists.
 */
package com.example.module_shop.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.common.AppConfig;
import app.remoteconfig.DownloadTask;
import app.remoteconfig.FileUtil;
import midatix.github.com.base_libs.activity.RewardedActivity;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.fotocollage.R;
import shopres.ShopIds;

@RunWith(RobolectricTestRunner.class)
public class NewStickerListActivityTest {

    @Before
    public void setUp() {
        // Both static lists are cleared so each test sees only the groups it adds, whatever ran
        // before.
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        BaseActivity.initGoogleServer = true;
        BaseActivity.stickerList.clear();
        BaseActivity.bgList.clear();
    }

    /**
     * Builds a group of the given type with only and the English name set; initBanner gets the
     * same type.
     */
    private static NewBannerBean group(String only, String name, String type) {
        NewBannerBean bean = new NewBannerBean();
        bean.setOnly(only);
        bean.setEn(name);
        bean.setType(type);
        bean.initBanner(type);
        return bean;
    }

    @Test
    public void pagesTheStickerAndBackgroundGroupsAndADragDownCloses() {
        BaseActivity.stickerList.add(group("cats", "Cats", NewBannerBean.Sticker));
        BaseActivity.bgList.add(group("sky", "Sky", NewBannerBean.Background));

        // key_position 1 asks for the second page. With one sticker and one background group that
        // is the Sky page, so sticker groups are paged before background groups.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.example.module_shop.shop.activity.NewStickerListActivity").putExtra("key_position", 1);
        ActivityController<NewStickerListActivity> controller = Robolectric.buildActivity(NewStickerListActivity.class, intent).setup();
        NewStickerListActivity activity = controller.get();
        // Half a second of looper time lets posted setup work and page creation finish before the
        // pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ViewPager pager = activity.findViewById(ShopIds.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The adapter hands out its fragment for a page, so the card's views can be read directly.
        NewBgFragment page = ((NewBgPagerAdapter) pager.getAdapter()).getFragment(1);
        assertEquals("Sky", ((TextView) page.getView().findViewById(ShopIds.bannerName)).getText().toString());
        assertEquals(activity.getString(mobi.alriro.fotocollage.R.string.download),
                ((TextView) page.getView().findViewById(ShopIds.bannerState)).getText().toString());

        // Dragged down half its height and let go: the card slides out and the screen closes.
        DragView drag = activity.findViewById(ShopIds.dragView);
        int half = drag.getMeasuredHeight() / 2;
        // A zero height would make the move zero pixels long, so the layout must have given the
        // view a size first.
        assertTrue(half > 0);
        assertFalse(activity.isFinishing());
        long t = SystemClock.uptimeMillis();
        // A down at the top, a move to half the measured height and an up at that point, 10 ms
        // apart, form the drag. The 500 ms idle after it lets the slide-out finish.
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, half, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, half, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        // The controller is taken through destroy so the activity is torn down before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void anAdCardOpensTheRewardedAdWhoseRewardUnlocksIt() {
        NewBannerBean ad = group("owls", "Owls", NewBannerBean.Sticker);
        ad.setAd(true);
        BaseActivity.stickerList.add(ad);

        // No key_position, so the pager starts at page 0, the only group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStickerListActivity.class);
        ActivityController<NewStickerListActivity> controller = Robolectric.buildActivity(NewStickerListActivity.class, intent).setup();
        NewStickerListActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(ShopIds.viewPager);
        TextView state = ((NewBgPagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(ShopIds.bannerState);
        assertEquals(activity.getString(mobi.alriro.fotocollage.R.string.unlock), state.getText().toString());

        // The card's button opens the rewarded ad; its reward (1002) unlocks the group.
        state.performClick();
        // The ad is started for a result, so it sits in the for-result queue rather than among
        // plain starts.
        ShadowActivity.IntentForResult rewarded = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RewardedActivity.class.getName(), rewarded.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(rewarded.intent, 1002, null);
        assertEquals(activity.getString(mobi.alriro.fotocollage.R.string.downloaded), state.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void closingACardClosesTheShopBehindIt() {
        BaseActivity.bgList.add(group("sky", "Sky", NewBannerBean.Background));
        // The shop is built first and left open, so the card screen can finish it too when a card
        // closes.
        ActivityController<BgAndStickerShopActivity> shop = Robolectric.buildActivity(BgAndStickerShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BgAndStickerShopActivity.class).putExtra("isBg", true)).setup();
        ActivityController<NewStickerListActivity> controller = Robolectric.buildActivity(NewStickerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewStickerListActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = controller.get().findViewById(ShopIds.viewPager);
        ((NewBgPagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(ShopIds.bannerClose).performClick();
        assertTrue(controller.get().isFinishing());
        assertTrue(shop.get().isFinishing());
        controller.pause().stop().destroy();
        shop.pause().stop().destroy();
    }

    @Test
    public void aCardDownloadsItsGroupFromTheServerThenUsesIt() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // A zip with one entry, dunes/1.png, holding a small PNG; the test later expects it
        // unpacked under the background folder.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("dunes/1.png"));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.closeEntry();
        }
        byte[] body = zip.toByteArray();
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // cloudHost is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the exact resource path for "dunes" gets the zip with a 200; anything else gets
            // a 404, and a length of -1 sends no body.
            boolean found = exchange.getRequestURI().getPath().equals("/fotocollage/bg/resource/dunes.zip");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The old host is kept and put back in finally, and the server is stopped, so later tests
        // are unaffected.
        String host = DownloadTask.cloudHost;
        try {
            DownloadTask.cloudHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The test turns this flag off and expects the download to come from the host set in
            // cloudHost, which is the local server.
            FileUtil.googleReachable = false;
            BaseActivity.bgList.add(group("dunes", "Dunes", NewBannerBean.Background));
            NewStickerListActivity activity = Robolectric.buildActivity(NewStickerListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewStickerListActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = activity.findViewById(ShopIds.viewPager);
            TextView state = ((NewBgPagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(ShopIds.bannerState);

            state.performClick();
            // The download does not finish within the click. The loop polls up to 500 times with
            // 10 ms sleeps, about five seconds, and idles the looper each round to run updates it
            // posts. It stops as soon as the label reads downloaded.
            for (int i = 0; i < 500 && !state.getText().toString().equals(activity.getString(R.string.downloaded)); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(R.string.downloaded), state.getText().toString());
            // Checks that the archive was unpacked, with its dunes/1.png entry in the background
            // folder.
            assertTrue(FileUtil.isFileExist("/.newbackgroud/", "dunes/1.png"));

            // Used: the gallery opens to make a collage with it, and the cards close.
            state.performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivity();
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            assertEquals("dunes", gallery.getStringExtra("banner_only"));
            assertTrue(gallery.getBooleanExtra("banner_bg", false));
            assertTrue(activity.isFinishing());
        } finally {
            DownloadTask.cloudHost = host;
            server.stop(0);
        }
    }
}
