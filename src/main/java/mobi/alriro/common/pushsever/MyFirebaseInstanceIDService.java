/*
 * Firebase instance-ID service that logs when it is created. Whenever the registration token is
 * refreshed, it reads the current token from FirebaseInstanceId, logs it through KLog and passes
 * it to sendRegistrationToServer.
 */
package mobi.alriro.common.pushsever;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.socks.library.KLog;

public class MyFirebaseInstanceIDService extends  FirebaseInstanceIdService {

    /**
     * Tag used only by the Log.e call in onCreate.
     */
    private static final String TAG = "MyFirebaseMessagingServ";
    @Override
    public void onCreate() {
        super.onCreate();

        Log.e(TAG, "onCreate: id服务已经启动" );
    }

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        KLog.e(refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }
    private void sendRegistrationToServer(String token) {
    }

}
