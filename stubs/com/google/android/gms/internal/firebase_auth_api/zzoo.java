package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for linking a federated credential to a user (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzoo {
    public final String idToken;
    public final zzxq assertion;

    public zzoo(String idToken, zzxq assertion) {
        this.idToken = idToken;
        this.assertion = assertion;
    }
}
