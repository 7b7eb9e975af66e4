package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for a fresh access token (firebase-auth is not served
 * here): zza is the refresh token it is sent with.
 */
public final class zzoi {
    private final String refreshToken;

    public zzoi(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final String zza() {
        return refreshToken;
    }
}
