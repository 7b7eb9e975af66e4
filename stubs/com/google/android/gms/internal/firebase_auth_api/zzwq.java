package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's token pair (firebase-auth is not served here): the refresh token
 * (zzf, replaced by zzi), the access token (zze), its lifetime in seconds and its type.
 */
public final class zzwq {
    private String refreshToken;
    private final String accessToken;
    public final Long expiresInSeconds;
    public final String tokenType;

    public zzwq(String refreshToken, String accessToken, Long expiresInSeconds, String tokenType) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresInSeconds = expiresInSeconds;
        this.tokenType = tokenType;
    }

    public final String zze() {
        return accessToken;
    }

    public final String zzf() {
        return refreshToken;
    }

    public final void zzi(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
