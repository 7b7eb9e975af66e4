package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for confirming a password reset (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzny {
    public final String code;
    public final String newPassword;
    public final String tenantId;

    public zzny(String code, String newPassword, String tenantId) {
        this.code = code;
        this.newPassword = newPassword;
        this.tenantId = tenantId;
    }
}
