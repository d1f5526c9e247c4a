// Stand-in for Google Sign-In's options (play-services-auth, not served by the registry): called
// members only, under the names the app calls (f, A: the default sign-in; Builder b: ask for the id
// token, a, c: ask for the email; d, build: build).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(false, false);
    public static final GoogleSignInOptions A = f;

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

        public Builder c() {
            return a();
        }

        public GoogleSignInOptions build() {
            return d();
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(idToken, email);
        }
    }
}
