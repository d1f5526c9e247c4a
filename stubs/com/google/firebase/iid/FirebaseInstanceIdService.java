// Stand-in for Firebase Instance ID (firebase-iid, not served by the registry): a random id made once per process, no server.
// A plain service; no token ever refreshes, so onTokenRefresh is only called by the app itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
