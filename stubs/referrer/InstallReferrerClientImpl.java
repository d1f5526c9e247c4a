// Stand-in for the Play Install Referrer service client (com.android.installreferrer, not served by the
// registry) behind the app's own referrer.InstallReferrerClient: there is no Play Store on this host, so a
// connection answers SERVICE_UNAVAILABLE and no referrer is ever read.
package referrer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

class InstallReferrerClientImpl extends InstallReferrerClient {
    static final int SERVICE_UNAVAILABLE = 1;

    InstallReferrerClientImpl(Context context) {
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE));
    }

    @Override
    public void endConnection() {
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        // Throws RemoteException; the real client throws IllegalStateException when unconnected.
        throw new RemoteException("Install referrer service is not connected.");
    }
}
