// Stand-in for Google Play services' ApiException (play-services-base, not served by the registry):
// called members only; a() and b() answer the status code, under the names the app calls.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }

    public int b() {
        return statusCode;
    }
}
