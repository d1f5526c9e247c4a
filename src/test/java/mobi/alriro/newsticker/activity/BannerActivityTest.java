package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.common.AppConfig;
import midatix.github.com.base_libs.activity.ActivityState;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.fotocollage.R;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        StickerDownloader.basePath = storage.getRoot().getPath();
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        ActivityState.selectedBean = null;
        ActivityState.useSticker = false;
    }

    @Test
    public void aDownloadedStickerGroupIsHandedToTheEditor() {
        NewBannerBean bean = new NewBannerBean();
        bean.setType("sticker");
        bean.setOnly("cute");
        bean.setEn("Cute");
        assertTrue(new File(storage.getRoot(), "photocollage/.stickers/cute").mkdirs());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("list", bean);
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();

        TextView button = activity.findViewById(R.id.btn_name);
        assertEquals(activity.getString(R.string.use), button.getText().toString());
        activity.findViewById(R.id.bt).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(ActivityState.useSticker);
        assertEquals("cute", ActivityState.selectedBean.getIcon());
    }
}
