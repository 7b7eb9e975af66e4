package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

/**
 * Stand-in for Firebase Auth's password sign-in response (firebase-auth is not served here): zzg
 * tells whether a second factor is needed, then zzd is the pending credential and zzf the enrolled
 * factors; otherwise zze and zzc are the refresh and access tokens, zzb their lifetime in seconds
 * and zzh whether the user is new.
 */
public final class zzvz {
    private final boolean needsSecondFactor;
    private final String pendingCredential;
    private final List factors;
    private final String refreshToken;
    private final String accessToken;
    private final long expiresIn;
    private final Boolean newUser;

    public zzvz(boolean needsSecondFactor, String pendingCredential, List factors, String refreshToken, String accessToken, long expiresIn, Boolean newUser) {
        this.needsSecondFactor = needsSecondFactor;
        this.pendingCredential = pendingCredential;
        this.factors = factors;
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.newUser = newUser;
    }

    public final long zzb() {
        return expiresIn;
    }

    public final String zzc() {
        return accessToken;
    }

    public final String zzd() {
        return pendingCredential;
    }

    public final String zze() {
        return refreshToken;
    }

    public final List zzf() {
        return factors;
    }

    public final boolean zzg() {
        return needsSecondFactor;
    }

    public final Boolean zzh() {
        return newUser;
    }
}
