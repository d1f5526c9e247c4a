// Stand-in for Google Sign-In's client (play-services-auth, not served by the registry): called
// members only. a() is the sign-in intent; no app answers it, and its result always fails.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent a() {
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
    }
}
