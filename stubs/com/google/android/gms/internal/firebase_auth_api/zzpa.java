package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for setting the FirebaseUI version (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzpa {
    public final String version;

    public zzpa(String version) {
        this.version = version;
    }
}
