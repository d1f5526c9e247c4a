// Stand-in for Google Sign-In's options (play-services-auth, not served by the registry): called
// members only, under the names the app calls (f: the default sign-in; Builder b, a: ask for the id
// token and the email; d: build).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(false, false);

    private final boolean idToken;
    private final boolean email;

    private GoogleSignInOptions(boolean idToken, boolean email) {
        this.idToken = idToken;
        this.email = email;
    }

    public static class Builder {
        private boolean idToken;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            this.idToken = options.idToken;
            this.email = options.email;
        }

        public Builder b() {
            idToken = true;
            return this;
        }

        public Builder a() {
            email = true;
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(idToken, email);
        }
    }
}
