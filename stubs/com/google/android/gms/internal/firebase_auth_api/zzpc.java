package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for signing in anonymously (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzpc {
    public final String tenantId;

    public zzpc(String tenantId) {
        this.tenantId = tenantId;
    }
}
