// Stand-in for Google Play services' ApiException (play-services-base, not served by the registry):
// called members only; b() answers the status code, under the name the app calls.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int b() {
        return statusCode;
    }
}
