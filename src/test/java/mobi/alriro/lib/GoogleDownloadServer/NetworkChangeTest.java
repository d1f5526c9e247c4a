/*
 * Sends connectivity broadcasts to the application and checks the static network flags in
 * GoogleServiceUtils and FileUtil after each one. The broadcasts report mobile connected, then
 * Wi-Fi connected, then no active network. connect() sets up the shadow ConnectivityManager so the
 * chosen type is active and connected and the other type is reported disconnected.
 */
package mobi.alriro.lib.GoogleDownloadServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.remoteconfig.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    /**
     * Makes the given type the connected, active network and marks the other type as disconnected.
     */
    private static void connect(Application app, int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(type, info);
        shadowOf(manager).setActiveNetworkInfo(info);
        // Only Wi-Fi and mobile are handled; any type other than Wi-Fi counts Wi-Fi as the other
        // one.
        int other = type == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
        shadowOf(manager).setNetworkInfo(other, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                other, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void connectivityBroadcastMarksTheConnectedNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        // These flags are static, so they are cleared first and the asserts reflect only this
        // test's broadcasts.
        GoogleServiceUtils.connWifi = false;
        GoogleServiceUtils.connMob = false;

        // the receiver is declared in the manifest for connectivity changes
        connect(app, ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches the receivers only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GoogleServiceUtils.connMob);
        assertFalse(GoogleServiceUtils.connWifi);
        // the download code's own flags, set by the second receiver
        assertTrue(FileUtil.networkAvailable);
        assertTrue(FileUtil.mobileConnected);
        assertFalse(FileUtil.wifiConnected);

        connect(app, ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GoogleServiceUtils.connWifi);
        assertTrue(FileUtil.wifiConnected);
        // Moving to Wi-Fi clears FileUtil's mobile flag in the same broadcast.
        assertFalse(FileUtil.mobileConnected);

        // With a null active network, FileUtil reports no network and no Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FileUtil.networkAvailable);
        assertFalse(FileUtil.wifiConnected);
    }
}
