package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's action-code response (firebase-auth is not served here): the email
 * the code was for.
 */
public final class zzvv {
    public final String email;

    public zzvv(String email) {
        this.email = email;
    }
}
