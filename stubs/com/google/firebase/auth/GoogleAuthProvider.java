// Stand-in for Firebase Authentication's GoogleAuthProvider (firebase-auth is not served): turns the
// ID token of the Google sign-in stand-in into a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
