package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for fetching the sign-in methods of an email (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzok {
    public final String email;
    public final String continueUri;

    public zzok(String email, String continueUri) {
        this.email = email;
        this.continueUri = continueUri;
    }
}
