package net;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Plain HTTP GETs, answered on OkHttp's worker thread. */
public class HttpClient {

    /**
     * One client serves every call, so all calls share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void enqueue(String url, Callback callback) {
        // The callback runs off the main thread.
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
