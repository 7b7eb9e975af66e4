package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for signing in with a custom token (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzpg {
    public final String token;
    public final String tenantId;

    public zzpg(String token, String tenantId) {
        this.token = token;
        this.tenantId = tenantId;
    }
}
