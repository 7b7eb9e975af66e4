package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's backend failure callback (firebase-auth is not served here): zza
 * takes an error text.
 */
public interface zzux {
    void zza(String error);
}
