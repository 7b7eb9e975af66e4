package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

/**
 * Stand-in for Firebase Auth's account-info response (firebase-auth is not served here): zzm tells
 * whether a second factor is needed, then zzg is the pending credential, zzl the enrolled factors
 * and zzc the account's email.
 */
public final class zzxs {
    private final boolean needsSecondFactor;
    private final String pendingCredential;
    private final List factors;
    private final String email;

    public zzxs(boolean needsSecondFactor, String pendingCredential, List factors, String email) {
        this.needsSecondFactor = needsSecondFactor;
        this.pendingCredential = pendingCredential;
        this.factors = factors;
        this.email = email;
    }

    public final String zzc() {
        return email;
    }

    public final String zzg() {
        return pendingCredential;
    }

    public final List zzl() {
        return factors;
    }

    public final boolean zzm() {
        return needsSecondFactor;
    }
}
