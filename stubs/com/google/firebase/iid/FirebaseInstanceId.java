// Stand-in for Firebase Instance ID (firebase-iid, not served by the registry): a random id made once per process, no server.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * Unlike the real id, this one is not kept across restarts.
     */
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** getInstance, under the short name the app calls. */
    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    /** getId, under the short name the app calls. */
    public String d() {
        return id;
    }

    /** No messaging server: there is no registration token. */
    public String getToken() {
        return null;
    }

    /** getToken, under the short name the app calls. */
    public String e() {
        return getToken();
    }
}
