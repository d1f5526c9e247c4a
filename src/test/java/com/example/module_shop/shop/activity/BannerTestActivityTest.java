/*
 * Tests the background group screen against picture files written to the folder it checks. A group
 * whose pictures are on disk is listed and offered for download; taking it switches the button to
 * use. Using it opens the gallery in collage mode, and closing returns the caller's position. A
 * second case marks the group as ad-gated and expects the button to start the rewarded ad screen
 * for a result.
 */
package com.example.module_shop.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdUnitRegistry;
import app.common.AppConfig;
import midatix.github.com.base_libs.activity.RewardedActivity;
import org.robolectric.shadows.ShadowActivity;
import app.remoteconfig.FileUtil;
import com.example.module_shop.R;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.common.activity.GalleryActivity;

@RunWith(RobolectricTestRunner.class)
public class BannerTestActivityTest {

    @Before
    public void setUp() {
        // Set before each test so every activity built here starts from the same state: the
        // application context, the ready flag, and both media permissions granted.
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    /** A background group of count pictures, saved in the folder the screen checks. */
    private static NewBannerBean backgroundOnDisk(String only, int count) throws Exception {
        // Sets up the bean as a background group of count PNG pictures, then writes files 1.png to
        // count.png into a folder named after only. For example, count 3 gives 1.png, 2.png and
        // 3.png.
        NewBannerBean bean = new NewBannerBean();
        bean.setType(NewBannerBean.Background);
        bean.setOnly(only);
        bean.setNumber(count);
        bean.setImgType(".png");
        bean.setShopTextColor("#222222");
        bean.initBanner(NewBannerBean.Background);
        File group = new File(FileUtil.getDir("/.newbackgroud/"), only);
        // mkdirs returns false if the folder already exists, so each call needs an only value not
        // yet on disk; the two tests use "sky" and "rain".
        assertTrue(group.mkdirs());
        for (int i = 1; i <= count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(group, i + ".png"))) {
                // An 8 by 8 bitmap is enough to give each file valid PNG content.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bean;
    }

    @Test
    public void aBackgroundGroupOnDiskIsListedThenTakenForUse() throws Exception {
        NewBannerBean bean = backgroundOnDisk("sky", 3);

        // The position extra is only carried through; the test expects it back unchanged in the
        // result at the end.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.example.module_shop.shop.activity.BannerTestActivity").putExtra("list", bean).putExtra("position", 4);
        ActivityController<BannerTestActivity> controller = Robolectric.buildActivity(BannerTestActivity.class, intent).setup();
        BannerTestActivity activity = controller.get();
        // Half a second of main-looper time lets work the screen posts after setup run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The three pictures on disk are listed, and the button offers the download first.
        RecyclerView list = activity.findViewById(R.id.sticker_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView action = activity.findViewById(R.id.tv_tag);
        assertEquals(activity.getString(R.string.download), action.getText().toString());

        // Taking it records the group and, a second later, offers it for use.
        activity.findViewById(R.id.down_container).performClick();
        // Idling 1.5 seconds is longer than that delay, so the label has switched by the time it
        // is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(activity.getString(R.string.use), action.getText().toString());

        // Using it opens the gallery in collage mode with this background.
        AppConfig.throttleReady = true;
        activity.findViewById(R.id.down_container).performClick();
        Intent gallery = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(GalleryActivity.COLLAGE_ACTIVITY, gallery.getIntExtra(GalleryActivity.START_ACTIVITY_KEY, 0));
        assertEquals("sky", gallery.getStringExtra("banner_only"));
        assertTrue(gallery.getBooleanExtra("banner_bg", false));

        // Back hands the caller its position under result code 1005.
        activity.finishWithResult();
        assertEquals(BannerTestActivity.backResultCode, shadowOf((Activity) activity).getResultCode());
        assertEquals(4, shadowOf((Activity) activity).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void anAdGroupAsksForTheRewardedAd() throws Exception {
        NewBannerBean bean = backgroundOnDisk("rain", 1);
        bean.setAd(true);

        // No position extra here; the test only checks the label and the started ad.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerTestActivity.class).putExtra("list", bean);
        BannerTestActivity activity = Robolectric.buildActivity(BannerTestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView action = activity.findViewById(R.id.tv_tag);
        assertEquals(activity.getString(R.string.unlock), action.getText().toString());

        activity.findViewById(R.id.down_container).performClick();
        ShadowActivity.IntentForResult ad = shadowOf((Activity) activity).getNextStartedActivityForResult();
        assertEquals(RewardedActivity.class.getName(), ad.intent.getComponent().getClassName());
        // Besides the class, the test pins request code 1001 and the Bg placement in the "unit"
        // extra, so changing either breaks it.
        assertEquals(1001, ad.requestCode);
        assertEquals(AdUnitRegistry.AdPlacement.Bg, ad.intent.getSerializableExtra("unit"));
    }
}
