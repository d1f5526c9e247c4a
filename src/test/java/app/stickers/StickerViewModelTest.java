/*
 * Checks that selecting a sticker not yet on disk downloads it from the resource host and
 * publishes it through the view model's live data. A local JDK HttpServer answers only paths
 * ending in /neon/aperture3_1.png. The static DownloadTask.cloudHost is pointed at that server and
 * restored afterwards. The test selects an item, sees it marked loading, and polls until the state
 * pair carries an item. It then checks the pair, the item's success state and its cached file. A
 * second selection, with the file now present, updates the state without any waiting.
 */
package app.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import app.common.AppConfig;
import app.remoteconfig.DownloadTask;
import app.remoteconfig.FileUtil;
import download.DownloadState;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class StickerViewModelTest {
    private HttpServer server;
    /**
     * Captured before the test changes the static host, so tearDown can put it back.
     */
    private final String savedHost = DownloadTask.cloudHost;

    @After
    public void tearDown() {
        DownloadTask.cloudHost = savedHost;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void selectingAStickerDownloadsItAndReportsIt() throws Exception {
        final byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2};
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Matched by suffix, so any path prefix the download adds before the pack folder is
            // accepted.
            boolean found = exchange.getRequestURI().getPath().endsWith("/neon/aperture3_1.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            }
            exchange.close();
        });
        server.start();
        DownloadTask.cloudHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.appContext = activity.getApplicationContext();
        FileUtil.googleReachable = false;

        StickerViewModel model = new StickerViewModel();
        // Selects position 0, 0; the item is then read from the first list inside the packs live
        // data.
        model.selectItem(activity, 0, 0);
        // Raw casts: the live data holds a list of lists of items, read here without generics.
        StickerItem item = (StickerItem) ((List) ((List) model.getPacksLive().getValue()).get(0)).get(0);
        // The item is already marked loading right after selection, before any response arrives.
        assertEquals(DownloadState.LOADING, item.getState());
        // Polls up to 500 rounds of 10 ms while the state pair's second part is null, idling the
        // main looper so posted updates land.
        for (int i = 0; i < 500 && ((Pair) model.getStateLive().getValue()).getSecond() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Pair state = (Pair) model.getStateLive().getValue();
        // The pair's first part is 1 after this first reported selection.
        assertEquals(1, state.getFirst());
        assertEquals("aperture3_1", ((StickerItem) state.getSecond()).getName());
        // Read again from the live data, not reused, so the check sees the list as it stands after
        // the download.
        item = (StickerItem) ((List) ((List) model.getPacksLive().getValue()).get(0)).get(0);
        assertEquals(DownloadState.SUCCESS, item.getState());
        assertTrue(new File(item.getCachePath()).exists());

        // Once the file is there, a second tap reports the sticker at once, with the next count.
        model.selectItem(activity, 0, 0);
        state = (Pair) model.getStateLive().getValue();
        assertEquals(2, state.getFirst());
        // assertSame: the reported item is the very object held in the packs list.
        assertSame(item, state.getSecond());
    }
}
