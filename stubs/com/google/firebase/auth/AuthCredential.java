// Stand-in for Firebase Authentication's AuthCredential (firebase-auth is not served): a provider's
// ID token that the device-local FirebaseAuth stand-in signs in with.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }
}
