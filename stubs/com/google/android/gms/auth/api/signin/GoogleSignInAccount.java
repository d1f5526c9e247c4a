// Stand-in for Google Sign-In's account (play-services-auth, not served by the registry): called
// members only, under the names the app calls (T: id, g: display name, e and c: email, a: id token).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    public GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String T() {
        return id;
    }

    public String g() {
        return displayName;
    }

    public String e() {
        return email;
    }

    public String c() {
        return email;
    }

    public String a() {
        return id;
    }
}
