package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for applying an action code (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zznq {
    public final String code;
    public final String tenantId;

    public zznq(String code, String tenantId) {
        this.code = code;
        this.tenantId = tenantId;
    }
}
