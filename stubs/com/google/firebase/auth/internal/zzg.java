package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

/**
 * Stand-in for Firebase Auth's sign-in callback (firebase-auth is not served here): zza is told
 * the new tokens and the user they belong to.
 */
public interface zzg {
    void zza(zzwq tokens, Object user);
}
