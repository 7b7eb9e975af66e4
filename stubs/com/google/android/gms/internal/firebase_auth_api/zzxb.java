package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's password-reset response (firebase-auth is not served here): the
 * email whose password was reset.
 */
public final class zzxb {
    public final String email;

    public zzxb(String email) {
        this.email = email;
    }
}
