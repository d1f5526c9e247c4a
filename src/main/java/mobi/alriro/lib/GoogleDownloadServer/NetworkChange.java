/*
 * Turns each connectivity broadcast into a state (2 wifi, 1 mobile, 0 none), writes
 * GoogleServiceUtils.connWifi and connMob, and tells registered listeners the previous and new
 * state. It then starts threads that request two hosts with 2-second connect timeouts and store
 * reachability in connGoogle and connQiniuyun, setting initConnect whichever way a request ends.
 * With no network each host is requested twice, because both the no-network branch and the shared
 * code start a thread per host. Listeners and oldState live on the instance, so getInstance's
 * object keeps them only for broadcasts it receives itself.
 */
package mobi.alriro.lib.GoogleDownloadServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听
 */
public class NetworkChange extends BroadcastReceiver {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static NetworkChange networkChange;//网络监听
    public final int wifi = 2;
    public final int mobile = 1;
    public final int none = 0;
    /**
     * Starts at none, so the first broadcast reports 0 as the old state.
     */
    public int oldState = none;//0:no connect   1:mobile    2:wifi

    public static NetworkChange getInstance() {
        if (networkChange == null) {
            networkChange = new NetworkChange();
        }
        return networkChange;
    }

    public NetworkChange() {
    }

    /**
     * 网络监听状态
     */
    public void setOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        // contains uses equals, so registering the same listener again is ignored.
        if (this.onNetWorkChange.contains(onNetWorkChange))
            return;
        this.onNetWorkChange.add(onNetWorkChange);
    }

    public void delOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        // Removing a listener that was never added does nothing.
        if (this.onNetWorkChange.contains(onNetWorkChange))
            this.onNetWorkChange.remove(onNetWorkChange);
    }

    /**
     * Iterated in setChange; adding or removing listeners from inside onChange makes the ArrayList
     * iterator throw ConcurrentModificationException.
     */
    public List<OnNetWorkChange> onNetWorkChange = new ArrayList<>();

    public interface OnNetWorkChange {
        /**
         * wifi, mobile and none carry the constants 2, 1 and 0 so listeners can compare oldState
         * and newState against them.
         */
        void onChange(int wifi, int mobile, int none, int oldState, int newState);
    }

    private HttpURLConnection googleConn = null;
    private HttpURLConnection qiniuConn = null;

    /**
     * Listeners get the previous state before oldState is overwritten. onReceive calls this
     * method on each broadcast, so registered listeners are notified from here.
     */
    private void setChange(int newState) {
        for (OnNetWorkChange onNetWorkChange1 : onNetWorkChange) {
            onNetWorkChange1.onChange(wifi, mobile, none, oldState, newState);
        }
        oldState = newState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getNetworkInfo can return null for a network type the device lacks, hence the null
            // checks below.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //判断3G
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            //判断WIFI
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (onNetWorkChange == null) {
                return;
            }
            // Each branch sets both flags to match the current connection.
            if (wifi != null && wifi.isConnected()) {
                GoogleServiceUtils.connWifi = true;
                // Wifi wins, but connMob still records whether mobile is connected as well, so
                // both flags can be true.
                GoogleServiceUtils.connMob = mobile != null && mobile.isConnected();
                setChange(this.wifi);
            } else if (mobile != null && mobile.isConnected()) {
                GoogleServiceUtils.connWifi = false;
                GoogleServiceUtils.connMob = true;
                setChange(this.mobile);
            } else {
                // Reached when neither type is connected, including when both infos are null.
                GoogleServiceUtils.connWifi = false;
                GoogleServiceUtils.connMob = false;
                setChange(this.none);
                // These two threads repeat the requests that the threads after this branch also
                // make.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection connection = null;
                        try {
                            try {
                                URL url = new URL("https://www.google.com/");
                                connection = (HttpURLConnection) url.openConnection();
                                connection.setRequestMethod("GET");
                                connection.setConnectTimeout(2000);
                                // getResponseCode sends the request, so any status counts as
                                // reachable and only an exception such as a timeout marks the host
                                // down; the later connect() is ignored on an already open
                                // connection.
                                connection.getResponseCode();
                                connection.connect();
                                GoogleServiceUtils.connGoogle = true;
                                GoogleServiceUtils.initConnect = true;
                            } catch (Exception e) {
                                GoogleServiceUtils.connGoogle = false;
                                GoogleServiceUtils.initConnect = true;
                            }
                        }finally {
                            // connection stays null if the URL or openConnection fails, so it is
                            // checked before disconnecting.
                            if(connection!=null){
                                connection.disconnect();
                            }
                        }
                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection connection = null;
                        try {
                            try {
                                URL url = new URL("https://portal.qiniu.com/create");
                                connection = (HttpURLConnection) url.openConnection();
                                connection.setRequestMethod("GET");
                                connection.setConnectTimeout(2000);
                                connection.getResponseCode();
                                connection.connect();
                                GoogleServiceUtils.connQiniuyun = true;
                                GoogleServiceUtils.initConnect = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                GoogleServiceUtils.connQiniuyun = false;
                                GoogleServiceUtils.initConnect = true;
                            }
                        }finally {
                            if(connection!=null){
                                connection.disconnect();
                            }
                        }
                    }
                }).start();
            }

            // Runs for every state, wifi and mobile included, so reachability is rechecked on each
            // broadcast.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        try {
                            URL url = new URL("https://www.google.com/");
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setRequestMethod("GET");
                            connection.setConnectTimeout(2000);
                            connection.getResponseCode();
                            connection.connect();
                            GoogleServiceUtils.connGoogle = true;
                            GoogleServiceUtils.initConnect = true;
                            // Logs the outcome, which the no-network branch's threads do not.
                            CrashUtils.setLog("NetworkChange - connect Google true");
                        } catch (Exception e) {
                            GoogleServiceUtils.connGoogle = false;
                            GoogleServiceUtils.initConnect = true;
                            CrashUtils.setLog("NetworkChange - connect Google false");
                        }
                    }finally {
                        if(connection!=null){
                            connection.disconnect();
                        }
                    }
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        try {
                            URL url = new URL("https://portal.qiniu.com/create");
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setRequestMethod("GET");
                            connection.setConnectTimeout(2000);
                            connection.getResponseCode();
                            connection.connect();
                            GoogleServiceUtils.connQiniuyun = true;
                            GoogleServiceUtils.initConnect = true;
                            CrashUtils.setLog("NetworkChange - connect Qiniuyun true");
                        } catch (Exception e) {
                            // Only the Qiniu requests print the stack trace on failure.
                            e.printStackTrace();
                            GoogleServiceUtils.connQiniuyun = false;
                            GoogleServiceUtils.initConnect = true;
                            CrashUtils.setLog("NetworkChange - connect Qiniuyun false");
                        }
                    }finally {
                        if(connection!=null){
                            connection.disconnect();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            // No Exception leaves onReceive; one thrown by a listener skips the later listeners,
            // the oldState update and all requests.
            e.printStackTrace();
        }

    }
}
