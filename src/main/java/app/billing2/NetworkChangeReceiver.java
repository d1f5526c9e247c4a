/*
 * Responds to connectivity broadcasts by recomputing shared static network flags in FileUtil. It
 * clears the Wi-Fi and mobile flags, then sets them and networkAvailable from the active network.
 * It then starts a background thread that tries an HTTPS request to Google and records the outcome
 * in googleReachable and in the storage helper's log. The reachability flag is written after
 * onReceive returns, so a reader checking it right away may still see the previous result.
 */
package app.billing2;

import app.remoteconfig.FileUtil;

import app.common.AppConfig;

import logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Clearing both flags first means that a network of another type, or no network at all,
        // leaves each of them false.
        FileUtil.wifiConnected = false;
        FileUtil.mobileConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Wi-Fi
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // Inside this branch isConnected is already true and the flag was just cleared, so
                // the OR always yields true.
                FileUtil.wifiConnected = FileUtil.wifiConnected | info.isConnected();
            }

            // 移动网络
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                FileUtil.mobileConnected = FileUtil.mobileConnected | info.isConnected();
            }

            FileUtil.networkAvailable = true;
            Logger.debug("网络状况 " + FileUtil.networkAvailable);

        } else {
            FileUtil.networkAvailable = false;
            Logger.debug("网络状况 " + FileUtil.networkAvailable);
        }

        // 额外检测是否能连google
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("https://www.google.com/");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(2000);
                    // getResponseCode opens the connection and sends the request; any failure,
                    // including the 2000 ms connect timeout, lands in the catch and sets the flag
                    // false.
                    conn.getResponseCode();
                    conn.connect();
                    FileUtil.googleReachable = true;
                    Logger.debug("网络状况 连接 Google 成功！");
                    AppConfig.getStorageHelper().writeLog("NetworkChange - connect Google " + FileUtil.googleReachable);
                } catch (Exception e) {
                    FileUtil.googleReachable = false;
                    Logger.debug("网络状况 连接 Google 失败！");
                    AppConfig.getStorageHelper().writeLog("NetworkChange - connect Google false");
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }
}
