package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzxq;
import com.google.firebase.auth.AuthCredential;

/**
 * Stand-in for Firebase Auth's credential converter (firebase-auth is not served here): zza makes
 * the sign-in request of a federated credential.
 */
public final class zzh {
    private zzh() {
    }

    public static zzxq zza(AuthCredential credential, String tenantId) {
        if (credential == null) {
            throw new NullPointerException("credential cannot be null");
        }
        return new zzxq(credential, tenantId);
    }
}
