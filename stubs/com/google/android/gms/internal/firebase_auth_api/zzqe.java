package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

/**
 * Stand-in for Firebase Auth's pending second-factor sign-in (firebase-auth is not served here):
 * the pending credential, the enrolled factors and the account's email.
 */
public final class zzqe {
    public final String pendingCredential;
    public final List factors;
    public final String email;

    public zzqe(String pendingCredential, List factors, String email) {
        this.pendingCredential = pendingCredential;
        this.factors = factors;
        this.email = email;
    }
}
