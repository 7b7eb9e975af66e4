package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Stand-in for Firebase Auth's request for finishing a second-factor sign-in (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzog {
    public final PhoneAuthCredential credential;
    public final String pendingCredential;

    public zzog(PhoneAuthCredential credential, String pendingCredential) {
        this.credential = credential;
        this.pendingCredential = pendingCredential;
    }
}
