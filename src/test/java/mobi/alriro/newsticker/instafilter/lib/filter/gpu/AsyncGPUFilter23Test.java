/*
 * Checks GPUFilter.asyncFilterForType on an 8x8 bitmap: the listener's putPNG must run on a thread
 * other than the main looper's, while postFiltered runs on the main looper's thread, and both
 * receive the same bitmap.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.BackgroundPutPNGListener;

@RunWith(RobolectricTestRunner.class)
public class AsyncGPUFilter23Test {
    /**
     * Written by the listener on two different threads and read by the test thread after polling.
     */
    private Thread putThread, postThread;
    private Bitmap put, posted;

    /** The result is written on the worker and handed to the listener on the caller's thread. */
    @Test
    public void putsOnTheWorkerAndHandsBackOnTheCallersThread() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        GPUFilter.asyncFilterForType(RuntimeEnvironment.getApplication(), picture, GPUFilterType.PIXEL_P13,
                new BackgroundPutPNGListener() {
                    public void putPNG(Bitmap bitmap) {
                        putThread = Thread.currentThread();
                        put = bitmap;
                    }

                    public void postFiltered(Bitmap bitmap) {
                        postThread = Thread.currentThread();
                        posted = bitmap;
                    }
                });
        // Up to 200 rounds of a 20 ms real sleep, which gives the worker time, and a 20 ms
        // main-looper idle, which runs the callback it posts; the loop stops as soon as
        // postFiltered has stored its bitmap.
        for (int i = 0; i < 200 && posted == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // no OpenGL here: the source comes back as it was
        assertSame(picture, posted);
        // The bitmap given to putPNG and the one posted back are the same object.
        assertSame(posted, put);
        assertSame(Looper.getMainLooper().getThread(), postThread);
        assertNotSame(postThread, putThread);
    }
}
