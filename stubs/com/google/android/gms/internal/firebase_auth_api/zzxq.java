package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.AuthCredential;

/**
 * Stand-in for Firebase Auth's request for signing in with a federated credential (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzxq {
    public final AuthCredential credential;
    public final String tenantId;

    public zzxq(AuthCredential credential, String tenantId) {
        this.credential = credential;
        this.tenantId = tenantId;
    }
}
