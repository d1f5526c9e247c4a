/*
 * Drives BannerActivity under Robolectric with a sticker banner bean passed as the "list" extra,
 * and checks two paths. In the first, a group whose folder already exists under the app files
 * directory is handed straight to the editor through the static ActivityState fields. In the
 * second, a missing group is fetched as a zip from a local HTTP server, unpacked under .stickers,
 * recorded in the sticker list file and then offered for use. setUp points StickerDownloader at a
 * temporary folder and resets shared static state before each test, and tearDown restores
 * DownloadTask.cloudHost and stops any server.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.remoteconfig.DownloadTask;
import midatix.github.com.base_libs.Utils.TextFileIo;

import app.common.AppConfig;
import midatix.github.com.base_libs.activity.ActivityState;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.fotocollage.R;
import sticker.shop.view.StickerPageView;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Only the download test creates a server; in the other test it stays null, hence the null
     * check in tearDown.
     */
    private HttpServer server;
    /**
     * Read when the test instance is built, before a test changes cloudHost, so tearDown can put
     * back the host that was in place before.
     */
    private final String savedHost = DownloadTask.cloudHost;

    @After
    public void tearDown() {
        DownloadTask.cloudHost = savedHost;
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        if (server != null) server.stop(0);
    }

    @Before
    public void setUp() {
        // These fields are static and outlive one activity, so each is reset; a leftover
        // selectedBean or useSticker of true would otherwise let the first test pass without a
        // click.
        StickerDownloader.basePath = storage.getRoot().getPath();
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        ActivityState.selectedBean = null;
        ActivityState.useSticker = false;
        // Both media-read permissions are granted on the application shadow up front, so the
        // activities built afterwards see them as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    @Test
    public void aDownloadedStickerGroupIsHandedToTheEditor() {
        NewBannerBean bean = new NewBannerBean();
        bean.setType("sticker");
        bean.setOnly("cute");
        bean.setEn("Cute");
        // Creating the group's folder is what makes the bean count as downloaded here: the test
        // expects the "use" label and, on click, a finished activity with useSticker set and
        // selectedBean's icon equal to the bean's only value.
        assertTrue(new File(AppConfig.getFilesDirectory(), ".stickers/cute").mkdirs());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("list", bean);
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();

        TextView button = activity.findViewById(R.id.btn_name);
        assertEquals(activity.getString(R.string.use), button.getText().toString());
        activity.findViewById(R.id.bt).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(ActivityState.useSticker);
        assertEquals("cute", ActivityState.selectedBean.getIcon());
    }

    @Test
    public void anOnlineGroupIsDownloadedThenOfferedForUseAndItsStickersListed() throws Exception {
        // The zip is built in memory with one entry, neon/01.png, so unpacking it must yield
        // exactly one file in the neon folder.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("neon/01.png"));
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            out.closeEntry();
        }
        final byte[] body = zip.toByteArray();
        // Port 0 lets the system pick a free port; the chosen port is read back below to build
        // cloudHost.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only a path ending in the group's zip gets 200 with the body; any other path gets
            // 404 with length -1, which tells HttpServer to send no body.
            boolean found = exchange.getRequestURI().getPath().endsWith("/sticker_2/sticker_resource/neon.zip");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // Points the downloader at this server; tearDown restores the saved host.
        DownloadTask.cloudHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        NewBannerBean bean = new NewBannerBean();
        bean.setType("sticker");
        bean.setOnly("neon");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("list", bean);
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.btn_name);
        // Before any download, the button shows the ad_messenge_top text rather than "use".
        assertEquals(activity.getString(R.string.ad_messenge_top), button.getText().toString());

        activity.findViewById(R.id.bt).performClick();
        // The transfer runs on a worker thread and reports back on the main thread
        for (int i = 0; i < 100 && !activity.getString(R.string.use).equals(button.getText().toString()); i++) {
            // The loop runs at most 100 rounds of 50 ms, about 5 s, and ends early once the label
            // reads "use".
            Thread.sleep(50);
            // Idling runs the result callback posted to the main looper; without it the label
            // would never change under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.use), button.getText().toString());
        // The list file holds each downloaded group name followed by a comma, so one group reads
        // "neon,".
        assertEquals("neon,", TextFileIo.read(StickerDownloader.getStickerPath()));
        assertTrue(new File(activity.getFilesDir(), ".stickers/neon/01.png").exists());
        // the sticker panel's page for the group lists what was unzipped
        StickerPageView page = new StickerPageView(activity);
        page.setBean(bean);
        page.loadData();
        // The page's first child is its RecyclerView, and one item matches the single entry
        // unzipped above.
        assertEquals(1, ((RecyclerView) page.getChildAt(0)).getAdapter().getItemCount());
    }
}
