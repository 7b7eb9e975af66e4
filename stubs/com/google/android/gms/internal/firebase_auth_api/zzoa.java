package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for creating a user with email and password (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzoa {
    public final String email;
    public final String password;
    public final String tenantId;

    public zzoa(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }
}
