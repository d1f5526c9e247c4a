/*
 * Tests the framer pack download against a local HTTP server. The JDK HttpServer, on a free
 * loopback port, serves one zip at one path and answers 404 for every other path.
 * GoogleServiceUtils.reference is built from that server's address, and a Recorder receives the
 * Downloaded callbacks. The test polls until any callback arrives, then checks the saved zip and
 * its unpacked entry on external storage. tearDown clears the static reference and stops the
 * server, so neither carries over to other tests.
 */
package mobi.alriro.lib.GoogleDownloadServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.google.firebase.storage.FirebaseStorage;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GoogleServiceUtilsTest {
    private HttpServer server;

    /**
     * Error and failure both count as failures, so waitFor ends on any outcome; progress reports
     * are ignored.
     */
    static class Recorder implements Downloaded {
        int downloaded;
        int failures;

        @Override
        public void onDownloaded() {
            downloaded++;
        }

        @Override
        public void onDownloadError() {
            failures++;
        }

        @Override
        public void onDownloadFailure() {
            failures++;
        }

        @Override
        public void onDownloadProgress(int downloaded, int fileSize) {
        }
    }

    @After
    public void tearDown() {
        // The reference is static and would otherwise keep pointing at a stopped server.
        GoogleServiceUtils.reference = null;
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Builds an in-memory zip that holds a single entry with the given name and bytes.
     */
    private static byte[] zipOf(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // For a match, the length header is the exact body size; -1 sends a 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Each exchange is closed after answering, whether or not a body was written.
            exchange.close();
        });
        server.start();
        // The real port is only known after start, so the reference is built here from the bound
        // address.
        GoogleServiceUtils.reference = FirebaseStorage
                .getInstance("http://127.0.0.1:" + server.getAddress().getPort() + "/").getReference();
    }

    private static void waitFor(Recorder recorder) throws InterruptedException {
        // This allows up to 500 rounds of 10 ms, about 5 s. The main looper runs each round so
        // callbacks posted to it are delivered.
        for (int i = 0; i < 500 && recorder.downloaded + recorder.failures == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void framerPackIsDownloadedFromTheServerAndUnpacked() throws Exception {
        // The test compares these bytes exactly after unpacking, so their content is arbitrary.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Only this path answers 200, so a request for any other name gets a 404 and a failure
        // callback.
        serve("/newFramer_2/heart.zip", zipOf("frame_1.png", png));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleServiceUtils utils = GoogleServiceUtils.init(activity);
        // The static context is set after init, before the download starts.
        GoogleServiceUtils.context = activity;
        Recorder recorder = new Recorder();
        utils.downBack = recorder;

        // Asking for heart.png must lead to a request for /newFramer_2/heart.zip, the only path
        // that is served.
        utils.startGoogleDownloadFramer("heart.png");
        waitFor(recorder);

        assertEquals(1, recorder.downloaded);
        // java.io.File collapses the doubled slash, so this names the same folder.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/photocollage//.framer/heart");
        assertTrue(new File(dir, "heart.zip").exists());
        // The entry is unpacked beside the zip with its own name and exactly the served bytes.
        assertArrayEquals(png, Files.readAllBytes(new File(dir, "frame_1.png").toPath()));
    }
}
