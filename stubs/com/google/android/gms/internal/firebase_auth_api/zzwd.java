package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's sign-up response (firebase-auth is not served here): the refresh
 * token (zzc) and the access token (zzb), whose own expiry gives its lifetime.
 */
public final class zzwd {
    private final String refreshToken;
    private final String accessToken;

    public zzwd(String refreshToken, String accessToken) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }

    public final String zzb() {
        return accessToken;
    }

    public final String zzc() {
        return refreshToken;
    }
}
