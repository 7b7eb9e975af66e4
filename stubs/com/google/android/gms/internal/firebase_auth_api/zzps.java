package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for removing a second factor (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzps {
    public final String idToken;
    public final String enrollmentId;

    public zzps(String idToken, String enrollmentId) {
        this.idToken = idToken;
        this.enrollmentId = enrollmentId;
    }
}
