package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for one user of Firebase Auth's account-lookup response (firebase-auth is not served
 * here): its id and email.
 */
public final class zzwj {
    public final String localId;
    public final String email;

    public zzwj(String localId, String email) {
        this.localId = localId;
        this.email = email;
    }
}
