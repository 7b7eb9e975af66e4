package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's backend answer callback (firebase-auth is not served here): zza
 * takes an error text, zzb the response.
 */
public interface zzuy {
    void zza(String error);

    void zzb(Object response);
}
