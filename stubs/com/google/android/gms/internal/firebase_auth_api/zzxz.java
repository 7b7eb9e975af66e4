package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's phone sign-in response (firebase-auth is not served here): when it
 * carries a temporary proof (zzd, for the phone number zzf), the phone number is already in use;
 * otherwise zze and zzc are the refresh and access tokens, zzb their lifetime and zzg whether the
 * user is new.
 */
public final class zzxz {
    private final String refreshToken;
    private final String accessToken;
    private final long expiresIn;
    private final Boolean newUser;
    private final String temporaryProof;
    private final String phoneNumber;

    public zzxz(String refreshToken, String accessToken, long expiresIn, Boolean newUser, String temporaryProof, String phoneNumber) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.newUser = newUser;
        this.temporaryProof = temporaryProof;
        this.phoneNumber = phoneNumber;
    }

    public final long zzb() {
        return expiresIn;
    }

    public final String zzc() {
        return accessToken;
    }

    public final String zzd() {
        return temporaryProof;
    }

    public final String zze() {
        return refreshToken;
    }

    public final String zzf() {
        return phoneNumber;
    }

    public final Boolean zzg() {
        return newUser;
    }
}
