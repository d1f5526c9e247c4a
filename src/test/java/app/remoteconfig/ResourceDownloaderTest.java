/*
 * Checks that a freestyle pack is downloaded over HTTP from the configured resource host and that
 * its zip is unpacked to disk. The test builds a one-entry zip in memory and serves it from a
 * local JDK HttpServer on a free port. It points the static DownloadTask.cloudHost at that server
 * and starts the download. It then polls, idling the main looper, until the listener reports
 * success or an error. Finally it compares the unpacked file's bytes with the bytes that were
 * zipped.
 */
package app.remoteconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.common.AppConfig;
import utils.DownloadListener;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloaderTest {
    private HttpServer server;
    /**
     * Captured when the test instance is built, before the test changes it, so tearDown can
     * restore the shared static host for later tests.
     */
    private final String savedHost = DownloadTask.cloudHost;

    @After
    public void tearDown() {
        DownloadTask.cloudHost = savedHost;
        if (server != null) {
            // stop(0) closes the server without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    @Test
    public void freestylePackIsFetchedFromTheResourceHostAndUnpacked() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 7, 7};
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("style_1.png"));
            out.write(png);
            out.closeEntry();
        }
        final byte[] body = zip.toByteArray();
        // Port 0 lets the system pick a free port, which is read back below to build the host URL;
        // a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/fotocollage/freestyle/spring.zip");
            // Only the exact pack path gets 200 with the zip's length. Any other path gets 404
            // with a length of -1, which sends no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // The host ends in a slash; a successful download must request
        // /fotocollage/freestyle/spring.zip, the only path the handler answers.
        DownloadTask.cloudHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.appContext = activity.getApplicationContext();
        FileUtil.googleReachable = false;
        final List<DownloadTask> done = new ArrayList<>();
        // An array, so the anonymous listener can increment the error count.
        final int[] errors = new int[1];
        ResourceDownloader.create(activity).setListener(new DownloadListener() {
            @Override
            public void onDownloaded(DownloadTask task) {
                done.add(task);
            }

            @Override
            public void onDownloadError() {
                errors[0]++;
            }
        }).downloadFreestyle("spring.zip");
        // Polls for up to 500 rounds of 10 ms, about five seconds, and leaves early on the first
        // success or error. Idling the main looper runs callbacks posted back to it.
        for (int i = 0; i < 500 && done.isEmpty() && errors[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, errors[0]);
        assertEquals(1, done.size());
        // The zip's entry name appears directly under the finished task's file directory.
        File unpacked = new File(done.get(0).getFileDirectory(), "style_1.png");
        assertTrue(unpacked.exists());
        assertArrayEquals(png, Files.readAllBytes(unpacked.toPath()));
    }
}
