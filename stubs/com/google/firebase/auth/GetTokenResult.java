// Stand-in for Firebase Authentication's GetTokenResult (firebase-auth is not served): the ID token
// that the device-local FirebaseAuth stand-in issues for a user.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
