package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's token-exchange response (firebase-auth is not served here): the
 * refresh token (zzd), the access token (zzc) and its lifetime in seconds (zzb).
 */
public final class zzxj {
    private final String refreshToken;
    private final String accessToken;
    private final long expiresIn;

    public zzxj(String refreshToken, String accessToken, long expiresIn) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public final long zzb() {
        return expiresIn;
    }

    public final String zzc() {
        return accessToken;
    }

    public final String zzd() {
        return refreshToken;
    }
}
