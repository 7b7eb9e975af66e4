package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's account-update request (firebase-auth is not served here): the
 * access token it is sent with (zze), and the email (zzd) and password (zzg) to set.
 */
public final class zzxg {
    public String accessToken;
    public String email;
    public String password;

    public final zzxg zzd(String email) {
        this.email = email;
        return this;
    }

    public final zzxg zze(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public final zzxg zzg(String password) {
        this.password = password;
        return this;
    }
}
